package com.prirovio.android.expert.module.infomation.view;

public class ClientHomeNewFragment extends androidx.fragment.app.Fragment {
}
