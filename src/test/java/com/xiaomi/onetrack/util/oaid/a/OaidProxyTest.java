package com.xiaomi.onetrack.util.oaid.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OaidProxyTest {

    /** 远端服务：事务 1 返回标识，事务 2 返回是否支持，事务 3 返回另一个标识 */
    private static Binder remote(final int supported) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                if (code == 2) {
                    reply.writeInt(supported);
                } else {
                    reply.writeString("id-" + code);
                }
                return true;
            }
        };
    }

    @Test
    public void proxiesReadTheRemoteReplies() {
        e.a_2.a_3 attach = (e.a_2.a_3) e.a_2.a(remote(1));
        assertEquals("id-1", attach.a("gaid", "oaid", "vaid"));

        f.b_2 stub = new f.b_2() {
            @Override
            public String a() {
                return "local";
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        assertEquals("id-1", stub.a(remote(1)).a());
        assertSame(stub, stub.a(stub));

        g.a_2.a_3 query = new g.a_2.a_3(remote(1));
        assertTrue(query.a());
        assertEquals("id-3", query.b());
        assertFalse(new g.a_2.a_3(remote(0)).a());
    }
}
