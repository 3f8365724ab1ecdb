/*
 * Proxy for a Binder interface with four calls: a() reads back a boolean, b() fetches a string,
 * d() sends a call with no result, and c() answers locally. Each remote call writes an interface
 * token, makes a synchronous transact with its own code and rethrows remote errors via
 * readException. Failures are caught inside the method, so callers get a default value instead of
 * an exception.
 */
package com.xiaomi.onetrack.util.oaid.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public interface g extends IInterface {
    boolean a();

    String b();

    boolean c();

    void d();

    public static abstract class a_2 extends Binder implements g {

        public static class a_3 implements g {
            /**
             * The remote binder every call goes through.
             */
            private IBinder a;

            public a_3(IBinder remote) {
                a = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return a;
            }

            @Override // com.xiaomi.onetrack.util.oaid.a.g
            public void d() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ByteStringDecoder.decode(new byte[0], 53));
                    a.transact(6, _data, _reply, 0);
                    _reply.readException();
                } catch (Throwable t) {
                    // failures are ignored; the parcels are recycled below
                }
                _reply.recycle();
                _data.recycle();
            }

            @Override // com.xiaomi.onetrack.util.oaid.a.g
            public boolean a() {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean supported = false;
                try {
                    _data.writeInterfaceToken(StringDecoder2.decode(new byte[0], 146));
                    a.transact(2, _data, _reply, 0);
                    _reply.readException();
                    supported = _reply.readInt() != 0;
                    _reply.recycle();
                    _data.recycle();
                } catch (Throwable t) {
                    _reply.recycle();
                    _data.recycle();
                    t.printStackTrace();
                }
                return supported;
            }

            @Override // com.xiaomi.onetrack.util.oaid.a.g
            public boolean c() {
                return false;
            }

            @Override // com.xiaomi.onetrack.util.oaid.a.g
            public String b() {
                String id = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ByteStringDecoder.decode(new byte[0], 181));
                    a.transact(3, _data, _reply, 0);
                    _reply.readException();
                    id = _reply.readString();
                } catch (Throwable t) {
                    // failures yield null
                }
                _reply.recycle();
                _data.recycle();
                return id;
            }
        }
    }
}
