/*
 * Requests the device OAID through the MIIT MDID SDK and hands it to a caller-supplied
 * AppIdsUpdater. getDeviceIds starts the SDK with this object registered as its
 * IIdentifierListener. The SDK reports back through OnSupport, which logs whether the device
 * supports the identifier and passes the OAID to the listener. Return codes in the checked set are
 * only logged as unsupported, and nothing else reacts to them.
 */
package com.example.rqGame.Utils;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.example.rqGame.RqGame;

public class MiitHelper implements IIdentifierListener {
    public static final String TAG = "MiitHelper";
    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String oaid );
    }

    // 获取oaid接口
    private AppIdsUpdater _listener;
    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }


    public void getDeviceIds(Context cxt) {
        long timeStart = System.currentTimeMillis();
        //反射调用获取OAID
        int nres = CallFromReflect(cxt);
        long timeEnd = System.currentTimeMillis();
        // 初始化失败的错误码
        if (nres == 1008612) {
            setIsSupportOaid(false, nres);
        }
        else if (nres == 1008613){
            setIsSupportOaid(false, nres);
        }
        else if (nres == 1008611) {
            setIsSupportOaid(false, nres);
        }
        else if (nres == 1008614) {
            setIsSupportOaid(false, nres);
        }
        else if ( nres == 1008615) {
            setIsSupportOaid(false, nres);
        }
        Log.d(this.getClass().getSimpleName(), "return value: " + nres);
    }

    /**
     * 反射调用Android平台接口获取OAID
     * @param context 上下文对象
     * @return 返回errCode错误码
     */
    private int CallFromReflect(Context context) {
        // The flag true is passed straight through to InitSdk. The SDK's error code comes back as
        // the return value, which getDeviceIds then inspects.
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    /**
     * 直接调用Android平台接口获取OAID
     * @param context 上下文对象
     * @return 返回errCode错误码
     */
    private int DirectCall(Context context) {
        // Builds its own MdidSdk instance, registers this object as the listener, and returns that
        // SDK's init code unchanged.
        MdidSdk sdk = new MdidSdk();
        return sdk.InitSdk(context, this);
    }

    @Override
    public void OnSupport(boolean b, IdSupplier idSupplier) {
        // Without a supplier there is no OAID to read, so the support flag is not logged and the
        // listener is not called.
        if (idSupplier == null) {
            return;
        }

        //获取当前系统厂商是否支持OAID/AAID获取
        //b为true支持，false则不支持；
        setIsSupportOaid(b);
        String oaid = idSupplier.getOAID();

        // With no listener, the OAID is still read but then dropped.
        if (_listener != null) {
            _listener.OnIdsAvalid(oaid);
        }
    }

    private static void setIsSupportOaid( boolean isSupport) {
        RqGame.log(TAG, "isSupportOaid: " + isSupport);
    }

    private static void setIsSupportOaid( boolean isSupport, int nErrorCode) {
        RqGame.log(TAG, "isSupportOaid:"+isSupport+"errorCode:"+nErrorCode);
    }
}
