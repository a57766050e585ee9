/*
 * Binder callback for splash ads. Results go to AdManager.postSplashResult instead of
 * postAdResult, so splash outcomes reach their own handler. Events still share postAdInfoResult,
 * and onAdExtra does nothing.
 */
package app.ad.core.callback;

import android.os.RemoteException;

import app.ad.core.AdAidl;
import app.ad.core.AdManager;

public class AdSplashCallback extends AdAidl.AidlStub {
    @Override
    public void onAdResult(int rspcode, String msg) throws RemoteException {
        AdManager.getInstance().postSplashResult(rspcode, msg);
    }

    @Override
    public void onAdEvent(int type, String adUnitId, String amount) throws RemoteException {
        AdManager.getInstance().postAdInfoResult(type, adUnitId, amount);
    }

    @Override
    public void onAdExtra(int state, long id, boolean needShowVideo, float money, double rewardPoint, String picPath) throws RemoteException {

    }
}
