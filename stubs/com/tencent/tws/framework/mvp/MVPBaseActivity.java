// Stand-in for the TWS app's MVP activity base: creates the presenter, attaches itself as its view and
// hands on resume and stop; the presenter is kept after the view is detached.
package com.tencent.tws.framework.mvp;

import android.app.TwsActivity;
import android.os.Bundle;

public abstract class MVPBaseActivity extends TwsActivity {

    public MVPBasePresenter mPresenter;

    protected abstract MVPBasePresenter createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }
}
