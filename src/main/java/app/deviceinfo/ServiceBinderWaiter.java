package app.deviceinfo;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ServiceBinderWaiter implements ServiceConnection {
    // 标记Binder是否已被消费，确保只能取一次，避免重复使用
    public boolean consumed = false;
    // 用于存储绑定成功的IBinder对象的阻塞队列
    public final BlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>();

    /**
     * 阻塞获取Binder对象，确保只能消费一次
     *
     * @throws InterruptedException 当线程在等待期间被中断时抛出
     * @throws IllegalStateException 当Binder已被消费过时抛出
     */
    public IBinder takeBinder() throws InterruptedException {
        if (consumed) {
            throw new IllegalStateException();
        }
        consumed = true;
        return binderQueue.take();
    }

    /**
     * 服务连接成功回调
     * 将获取到的Binder对象放入阻塞队列中供取用
     *
     * @param componentName 连接的服务组件名称
     * @param iBinder 服务返回的Binder对象
     */
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            binderQueue.put(iBinder);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * 服务断开连接回调
     * 当前实现未做特殊处理
     *
     * @param componentName 断开连接的服务组件名称
     */
    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
