// Stand-in for the ezy update library's UpdateInfo: what the parser found about the newest version.
package ezy.boost.update;

public class UpdateInfo {
    public String url;
    public boolean isForce;
    public int versionCode;
    public String versionName;
    public String updateContent;
    public boolean isIgnorable;
    public String md5;
    public long size;
    public boolean hasUpdate;
}
