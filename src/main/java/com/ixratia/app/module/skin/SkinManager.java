package com.ixratia.app.module.skin;

import com.ixratia.app.cache.AppSettings;
import com.ixratia.app.entity.SkinInfo;
import com.ixratia.app.entity.SkinZipInfo;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.FileCacheUtils;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ZipUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;

/**
 * Holds the downloaded skin package: validates it, downloads it, unzips and checks it, then loads
 * the light and dark style JSON.
 */
public class SkinManager {

    private static final String LIGHT_STYLE_FILE = "LightStyle.json";
    private static final String DARK_STYLE_FILE = "DarkModeStyle.json";

    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a
     * half-built instance.
     */
    private static volatile SkinManager instance;

    private boolean skinUsable = false;
    /**
     * Set by isCanUseSkin; once true, start cannot turn skinUsable on until resetSkinState clears
     * it.
     */
    private boolean usageChecked = false;

    private SkinZipInfo skinZipInfo;
    private SkinInfo darkSkinInfo;
    private SkinInfo lightSkinInfo;

    private File storageDir;

    private String zipPath;
    private String skinDir;
    private String imagesDir;

    public static final int DEFAULT_PADDING = ResourceUtils.dp(12);

    /**
     * The zip is saved to storageDir/skinZip; the archive must unpack a Skin folder holding the
     * style files and an Images subfolder.
     */
    private SkinManager() {
        storageDir = FileCacheUtils.getStorageDirectory("skin", false);
        zipPath = storageDir.getPath() + File.separator + "skinZip";
        skinDir = storageDir.getPath() + File.separator + "Skin";
        imagesDir = skinDir + File.separator + "Images";
    }

    public static SkinManager getInstance() {
        if (null == instance) {
            synchronized (SkinManager.class) {
                if (null == instance) {
                    instance = new SkinManager();
                }
            }
        }
        return instance;
    }

    /**
     * Invalid info returns early and leaves the current state untouched.
     */
    public synchronized void start(SkinZipInfo skinZipInfo) {
        if (!isZipInfoValid(skinZipInfo)) {
            return;
        }
        this.skinZipInfo = skinZipInfo;

        // The cache is reused only when the stored resourcesId matches and the Skin folder exists;
        // otherwise everything is wiped and downloaded again.
        boolean existAndVersionRight = AppSettings.getSkinResourcesId() == skinZipInfo.resourcesId && new File(skinDir).exists();
        if (existAndVersionRight) {
            //版本一致并且资源文件存在
            skinUsable = isWithinSkinPeriod() && !usageChecked;
            loadSkinInfos();
        } else {
            //不存在或版本不同
            clearSkinCache();
            // After a download, skinUsable stays false and nothing is loaded; the new skin takes
            // effect on a later start.
            downloadSkinZip();
        }
    }

    private boolean isZipInfoValid(SkinZipInfo skinZipInfo) {
        return skinZipInfo != null && StringUtils.notEmpty(skinZipInfo.resources) && StringUtils.notEmpty(skinZipInfo.resourcesMd5);
    }

    private void downloadSkinZip() {
        FileDownloader.getImpl().create(skinZipInfo.resources)
                .setPath(zipPath)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Every failed check wipes the whole storage folder and the stored id, so
                        // the next start downloads again.
                        File zipFile = new File(zipPath);
                        if (!zipFile.exists()) {
                            clearSkinCache();
                            return;
                        }
                        if (!skinZipInfo.resourcesMd5.equals(StringUtils.getFileMD5(zipFile))) {
                            clearSkinCache();
                            return;
                        }
                        try {
                            ZipUtils.unzipFile(zipPath, storageDir.getPath());
                        } catch (IOException e) {
                            e.printStackTrace();
                            clearSkinCache();
                            return;
                        }
                        // The zip is deleted only after a successful unzip.
                        FileCacheUtils.deleteFile(zipFile);
                        File skinFile = new File(skinDir);
                        if (!skinFile.exists() || !skinFile.isDirectory() || skinFile.listFiles().length == 0) {
                            clearSkinCache();
                            return;
                        }
                        File[] skinFiles = skinFile.listFiles();
                        File imagesFile = new File(imagesDir);
                        if (!imagesFile.exists() || !imagesFile.isDirectory()) {
                            clearSkinCache();
                            return;
                        }
                        HashSet<String> imageFileNames = new HashSet<>();
                        File[] imageFiles = imagesFile.listFiles();
                        for (File file : imageFiles) {
                            imageFileNames.add(file.getName());
                        }
                        boolean isExist = false;
                        // Each style file found must parse, list images, and have every listed
                        // image in Images. One of the two files is enough.
                        for (File file : skinFiles) {
                            if (LIGHT_STYLE_FILE.equals(file.getName()) || DARK_STYLE_FILE.equals(file.getName())) {
                                SkinInfo skinInfo = JsonUtils.parseJsonPath(file.getPath(), SkinInfo.class);
                                if (skinInfo == null || skinInfo.images == null) {
                                    clearSkinCache();
                                    return;
                                }
                                for (String image : skinInfo.getImagesName()) {
                                    if (!imageFileNames.contains(image)) {
                                        clearSkinCache();
                                        return;
                                    }
                                }
                                isExist = true;
                            }
                        }
                        if (isExist) {
                            // Storing the id is what lets the next start reuse this cache.
                            AppSettings.setSkinResourcesId(skinZipInfo.resourcesId);
                        } else {
                            clearSkinCache();
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        clearSkinCache();
                    }
                }).start();

    }

    private void clearSkinCache() {
        resetSkinState();
        AppSettings.clearSkinResourcesId();
        FileCacheUtils.deleteFile(storageDir);
    }

    public void resetSkinState() {
        skinUsable = false;
        usageChecked = false;
    }

    public SkinInfo getSkinInfo() {
        // The choice follows the app's dark mode at call time. The result is null if the file
        // failed to parse or was never loaded.
        return DarkModeUtils.isAppDarkMode() ? darkSkinInfo : lightSkinInfo;
    }

    private void loadSkinInfos() {
        // When the skin is unusable, the fields keep their earlier values.
        if (skinUsable) {
            darkSkinInfo = JsonUtils.parseJsonPath(skinDir + File.separator + DARK_STYLE_FILE, SkinInfo.class);
            lightSkinInfo = JsonUtils.parseJsonPath(skinDir + File.separator + LIGHT_STYLE_FILE, SkinInfo.class);
        }
    }

    private boolean isWithinSkinPeriod() {
        long current = System.currentTimeMillis();
        // hasOpen must be 1, and the current time in ms must fall in the inclusive range from
        // startTime to endTime.
        return skinZipInfo.hasOpen == 1 && current >= skinZipInfo.startTime && current <= skinZipInfo.endTime;
    }

    /**
     * Has a side effect: marking usage as checked blocks later start calls from switching the skin
     * on.
     */
    public boolean isCanUseSkin() {
        usageChecked = true;
        return skinUsable;
    }

    public String getPath(String imageName) {
        // Returns null for an empty name or an unusable skin. The built path is not checked for
        // existence.
        if (StringUtils.isEmpty(imageName) || !isCanUseSkin()) {
            return null;
        }
        String path = null;
        try {
            path = imagesDir + File.separator + imageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }
}
