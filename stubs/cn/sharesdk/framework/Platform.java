// Stand-in for the share SDK's Platform (cn.sharesdk.framework), which can't be had here.
// share() takes the content, keeps it as the last share (ShareSDK.getLastShare) and answers the
// listener's onComplete with ACTION_SHARE, as the platform does once the user has shared.
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        ShareSDK.lastShare = params;
        ShareSDK.lastSharePlatform = getName();
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String imagePath;
        private int shareType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
