// Stand-in for the TWS app's MVP presenter base: holds a weak reference to the attached view.
package com.tencent.tws.framework.mvp;

import java.lang.ref.WeakReference;

public class MVPBasePresenter<V> {

    public WeakReference<V> mViewRef;

    public void attachView(V view) {
        mViewRef = new WeakReference<V>(view);
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    public void resume() {
    }

    public void stop() {
    }
}
