// Stand-in for the JPush SDK (not served by any registry): a custom message (used as a type only).
package cn.jpush.android.api;

public class CustomMessage {
}
