/*
 * Client side of a Binder interface that sends three identifier strings to a remote service and
 * reads back one string. a_2.a turns an IBinder into an e, returning the same-process object when
 * queryLocalInterface finds one and otherwise wrapping the binder in the a_3 proxy, which marshals
 * the call.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.strings.StringDecoder2;

public interface e extends IInterface {

    public abstract static class a_2 extends Binder implements e {
        /**
         * Returns null for a null binder. A local result that is not an e also gets the proxy.
         */
        public static e a(IBinder service) {
            if (service == null) {
                return null;
            }
            IInterface result = service.queryLocalInterface(StringDecoder2.decode(new byte[]{}, 202));
            if (result == null || !(result instanceof e)) {
                return new a_3(service);
            }
            return (e) result;
        }

        public static class a_3 implements e {
            public IBinder a;

            public a_3(IBinder remote) {
                a = remote;
            }

            public IBinder asBinder() {
                return a;
            }

            /**
             * Writes gaid, systemOaid and vaid in that order and runs transaction 1 synchronously
             * (flag 0). readException rethrows any remote failure. Every exception is printed and
             * yields null, and the finally block recycles both parcels even after a return.
             */
            public String a(String gaid, String systemOaid, String vaid) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 20));
                    data.writeString(gaid);
                    data.writeString(systemOaid);
                    data.writeString(vaid);
                    a.transact(1, data, reply, 0);
                    reply.readException();

                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    data.recycle();
                    reply.recycle();
                }

                return null;
            }

        }
    }
}
