/*
 * Chooses a Pullable by the runtime type of the object.
 */
package com.prirovio.android.expert.widget.pullablelayout.pullable;

import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

public class PullableFatory {

    public static Pullable getPullable(Object viewActionable){
        // instanceof matches subclasses too. Any other object, including null, falls through to
        // ViewPullable, which always allows pulling both ways.
        if(viewActionable instanceof RecyclerView){
            return  new RecyclerViewPullable((RecyclerView) viewActionable);
        }
        else if(viewActionable instanceof WebView){
            return new WebViewPullable((WebView) viewActionable);
        }
        return new ViewPullable();
    }
}
