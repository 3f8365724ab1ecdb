/*
 * Implements InstallService, marked with @ServiceImpl, by forwarding each call to the
 * MelleFenManager singleton.
 */
package app.mellefen.service;

import android.os.Build;

import com.razerdp.annotations.modules.ServiceImpl;

import app.mellefen.MelleFenManager;
import app.inject.service.InstallService;

@ServiceImpl
public class InstallServiceImpl implements InstallService {


    @Override
    public void setAutoInstall(boolean auto) {
        // The flag is passed unchanged to initAuthCfg.
        MelleFenManager.getInstance().initAuthCfg(auto);
    }

    @Override
    public void restartInstall() {
        // Below API 17 (JELLY_BEAN_MR1) this and showApproveDialog do nothing; otherwise both show
        // the same auth dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            MelleFenManager.getInstance().showAuthDialog();
        }
    }

    @Override
    public void showApproveDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            MelleFenManager.getInstance().showAuthDialog();
        }
    }
}
