package app.launch.click;

import app.ad.request.model.AdRequest;

public interface ClickListener {
    void handle(AdRequest request);
}
