/*
 * Keeps one ad request for a unit id and passes its lifecycle events on to an optional listener.
 * attachAd binds a request only while none is held, marks it with status 1 and registers this
 * entry with AdManager2, whose dispatch methods then call back through the AdInstance methods.
 * destroy unhooks the entry from OverlayManager, sets the request's status to 0 and drops both the
 * request and the listener. notifyClose calls the listener and then resets, so later events reach
 * no listener.
 */
package ad.core.container;

import com.exkjmz.vjuidy;

public class AdEntry implements AdManager2.AdInstance {
    public interface AdEntryListener{
        public void onLoadResult(boolean loaded);
        public void onCallback(AdInfo info);
        public void onLoaded();
        public void onShow();
        public void onClick();
        public void onClose();
        public void onReward();

        void onFail(AdInfo info);
    };

    public String unitId =  "";
    public AdRequest ad = null;
    public AdEntryListener listener = null;
    public int state = -1;
    /**
     * Set by the first handleLoad and never cleared by reset or destroy, so any later handleLoad
     * on the same entry returns at once.
     */
    public boolean requested = false;

    public void reset(){
        destroy();
    }

    public void notifyShow(){
        if(listener!=null){
            listener.onShow();
        }
    }

    public void destroy(){
        // Runs before ad is cleared, so OverlayManager gets the entry while it still holds its
        // request.
        OverlayManager.getInstance3().removeAdItem(this);

        if(ad!=null){
            ad.setStatus(0);
        }
        ad = null;


        listener = null;
    }

    public void notifyClick(){

        if(listener!=null){
            listener.onClick();
        }
    }

    public void notifyClose(){
        if(listener!=null){
            listener.onClose();
        }
        // The listener is called before reset because reset nulls it; a close therefore ends the
        // entry.
        reset();
    }

    public void notifyReward(){
        if(listener!=null){
            listener.onReward();
        }
    }

    public void notifyFail(AdInfo info){
        if(listener!=null){
            listener.onFail(info);
        }
    }

    public void attachAd(AdRequest ad){
        // A second request is ignored and is not registered with AdManager2, so the first bound
        // request keeps receiving events.
        if(this.ad==null){
            this.ad = ad;
            // The request gets the result of getUnitId, while the raw unitId field goes to
            // setEncryptedUnitId.
            this.ad.setUnitId(getUnitId());
            this.ad.setEncryptedUnitId(unitId);
            this.ad.setStatus(1);
            AdManager2.obtain().putAdEntry(ad, this);
        }
    }

    public AdRequest getAd(){return ad;}

    public int getState(){
        return state;
    }

    public void notifyCallback(AdInfo data){
        if(listener!=null){
            listener.onCallback(data);
        }
    }

    public void loadFrom(AdRequest ad){

        // Unlike handleLoad, this may run any number of times and never reports onLoadResult; a
        // null request or an already bound one changes nothing.
        if(this.ad==null && ad!=null){
            attachAd(ad);
            if(listener!=null){
                listener.onLoaded();
            }
        }
    }

    // Runs only once; reports whether an ad ended up attached.
    public void handleLoad(AdRequest ad){

        if(requested){return;}
        requested = true;

        if(ad!=null && this.ad==null){
            attachAd(ad);
            if(listener!=null){
                listener.onLoaded();
            }
        }

        if(listener!=null){
            // The flag reflects whether any request is held, not just this argument: with a
            // request bound earlier by loadFrom, handleLoad(null) still reports true.
            listener.onLoadResult(this.ad!=null);
        }
    }

    @Override
    public void onShow(AdRequest ad){ notifyShow(); }

    @Override
    public void onClick(AdRequest ad){ notifyClick(); }

    @Override
    public void onClose(AdRequest ad){ notifyClose(); }

    @Override
    public void onReward(AdRequest ad){ notifyReward(); }

    @Override
    public void onFail(AdRequest ad, AdInfo info){ notifyFail(info); }

    public String getUnitId(){
        return vjuidy.EJVFsbgPhOpPDpUxWRT(unitId);
    }
}
