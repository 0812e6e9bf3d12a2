// Stand-in for the JPush SDK (not served by any registry): a command result (used as a type only).
package cn.jpush.android.api;

public class CmdMessage {
}
