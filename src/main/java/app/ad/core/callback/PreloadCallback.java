package app.ad.core.callback;

import android.os.RemoteException;

import app.ad.core.AdAidl;

/**
 * Binder callback for preloads: it accepts every event and acts on none of them.
 */
public class PreloadCallback extends AdAidl.AidlStub {
    /**
     * Empty bodies still let onTransact reply with no exception, so the caller's transact returns
     * normally.
     */
    @Override
    public void onAdResult(int rspcode, String msg) throws RemoteException {
    }

    @Override
    public void onAdEvent(int type, String adUnitId, String amount) throws RemoteException {

    }

    @Override
    public void onAdExtra(int state, long id, boolean needShowVideo, float money, double rewardPoint, String picPath) throws RemoteException {
    }
}
