/*
 * Carries content to share: an image URL, a title, a text body and a link. Each value is written
 * by its setter and read back through the matching getter. The fields start as null until set.
 */
package app.model2;

/**
 * 分享内容
 */
public class ShareContent {

    public String imageUrl;//形象图片URL

    public String title;//标题

    public String content;//内容

    public String link;//链接


    public String getImageUrl() {
        return imageUrl;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public void setShareUrl(String url) {
    }

    public void setSummary(String summary) {
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSubtitle(String subtitle) {
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
