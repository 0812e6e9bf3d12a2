/*
 * Push-to-talk expert search: pressing the button starts recording through the presenter, and
 * releasing it starts recognition. Recognized text is written into the search box, and each
 * recognizer state change is shown as a toast.
 */
package com.prirovio.android.expert.module.expert.view;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.capvisionframework.view.BaseActivity;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.expert.presenter.SearchExpertPresenter;

public class SearchExpertActivity extends BaseActivity implements SearchExpertPresenter.ISearchExpertActivity {

    private EditText et_search;// 搜索框
    private Button btn_press;// 按住说话

    private SearchExpertPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_expert);

        et_search = (EditText) findViewById(R.id.et_search_activity_search_expert);
        btn_press = (Button) findViewById(R.id.btn_press_activity_search_expert);

        presenter = new SearchExpertPresenter(this);

        btn_press.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press and release actions are forwarded; other actions, such as moves
                // or cancels, are ignored.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {// 按下响应函数
                    presenter.pressToSpeak();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {//抬起响应函数
                    presenter.releaseToRecognize();
                }
                // Returning false leaves the event unconsumed, so the Button's own touch handling
                // still runs.
                return false;
            }
        });

    }

    @Override
    public void onRecognizeSucceed(String str) {
        et_search.setText(str);
    }

    @Override
    public void onRecognizeStateChanged(int state) {
        // Each known state code maps to a toast; any other value is ignored.
        switch (state) {
            case 0:
                showToast("avalable");
                break;
            case 1:
                showToast("recording");
                break;
            case 2:
                showToast("recoginzing");
                break;
            case 10:
                showToast("init failed");
                break;
            case 11:
                showToast("start failed");
                break;
            case 12:
                showToast("error");
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public BasePresenter getPresenter() {
        // Returns the presenter created in onCreate, so it is null before onCreate runs.
        return presenter;
    }
}
