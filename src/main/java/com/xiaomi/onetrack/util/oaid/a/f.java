/*
 * Binder interface with one string-returning call. b_2 registers itself under a descriptor in its
 * constructor, and its a(IBinder) returns a same-process f or wraps the binder in the a_2 proxy.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.strings.ByteStringDecoder;

public interface f extends IInterface {
    String a();

    public abstract static class b_2 extends Binder implements f {
        public b_2() {
            // Registering here lets queryLocalInterface return this object itself when caller and
            // service share a process.
            this.attachInterface(this, ByteStringDecoder.decode(new byte[]{}, 230));
        }

        public f a(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }

            IInterface iInterface = iBinder.queryLocalInterface(ByteStringDecoder.decode(new byte[]{}, 132));
            // Any other result, null included, gets the proxy.
            return iInterface instanceof f ? (f) iInterface : new a_2(iBinder);

        }
    }

    class a_2 implements f {
        private IBinder a;

        public a_2(IBinder iBinder) {
            this.a = iBinder;
        }

        @Override
        public IBinder asBinder() {
            return a;
        }

        @Override
        public String a() {
            String res = null;

            Parcel send = Parcel.obtain();
            Parcel rec = Parcel.obtain();

            try {
                send.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{}, 71));
                a.transact(1, send, rec, 0);
                rec.readException();
                res = rec.readString();
            } catch (Throwable t) {
                t.printStackTrace();
            }

            rec.recycle();
            send.recycle();
            return res;
        }

    }
}
