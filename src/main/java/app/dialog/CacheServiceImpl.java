package app.dialog;

import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.inject.service.AuthTask;

@ServiceImpl
public class CacheServiceImpl implements AuthTask {

    @Override
    public void start(Context context) throws InterruptedException {
        ActivationDialog obj = ActivationDialog.getInstance();
        if(obj != null) {
            obj.startRetryPolling(context);
        }

    }

    @Override
    public int getIndex() {
        return ApiClient.getInstance().offset;
    }

    @Override
    public void setIndex(int index) {
        ApiClient.getInstance().loadNextPage(index, null);
    }
}
