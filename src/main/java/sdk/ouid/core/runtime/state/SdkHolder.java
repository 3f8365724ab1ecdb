package sdk.ouid.core.runtime.state;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;

import device.rom.BinderLoader;

/**
 * OUID 客户端的单例持有者
 */
public enum SdkHolder {
    INSTANCE;

    public final Client client = new Client();

    /**
     * 通过系统的标识服务（BinderLoader 取得的 binder）读取设备标识；没有该服务的设备不支持
     */
    public static final class Client {

        public boolean isSupported(Context context) {
            IBinder binder = BinderLoader.binder;
            return binder != null && binder.isBinderAlive();
        }

        public String getId(Context context, String type) {
            IBinder binder = BinderLoader.binder;
            if (binder == null || !binder.isBinderAlive()) {
                return "";
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeString(context.getPackageName());
                data.writeString(type);
                binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                String id = reply.readString();
                return id == null ? "" : id;
            } catch (Exception e) {
                return "";
            } finally {
                data.recycle();
                reply.recycle();
            }
        }
    }
}
