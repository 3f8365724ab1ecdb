// Stand-in for the MiMo ad SDK's com.miui.zeus.mimo.sdk.click.ClickAreaType (which part of an ad was clicked); called members only.
package com.miui.zeus.mimo.sdk.click;

public enum ClickAreaType {
    TYPE_PICTURE("picture"),
    TYPE_VIDEO("video"),
    TYPE_BUTTON("button"),
    TYPE_ICON("icon"),
    TYPE_BRAND("brand"),
    TYPE_SUMMARY("summary"),
    TYPE_ADMARK("admark"),
    TYPE_COUNTDOWN("countdown"),
    TYPE_FORWARD("forward"),
    TYPE_OTHER("other");

    private final String tag;

    ClickAreaType(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public static ClickAreaType typeOf(String tag) {
        for (ClickAreaType type : values()) {
            if (type.tag.equals(tag)) {
                return type;
            }
        }
        return TYPE_OTHER;
    }

    public String getDescribe() {
        return tag;
    }
}
