/*
 * Manages a downloadable native library kept under the app's files directory in
 * repo/megrez/<sub-directory>. onNewZipDownloaded checks a downloaded zip for a .so entry and a
 * .txt entry, then unpacks them into a staged collectNativeNew.so and nativeVerify.txt.
 * updateSoFile moves the staged library over collectNative.so. loadNativeLibrary loads that file
 * only after its MD5 matches the first line of the verify file, and deletes all three files on a
 * mismatch. A shared preference flag, "is_need_delete_so_file", records that a download held no
 * library, and deleteSoIfFlagged acts on that flag later.
 */
package com.meituan.mars.android.libmain.megrez;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.mars.android.libmain.provider.DeviceInfoProvider;
import com.meituan.mars.android.libmain.updater.ConfigCenter;
import com.meituan.mars.android.libmain.utils.LocateWorker;
import com.meituan.mars.android.libmain.utils.LogUtils;
import com.meituan.mars.android.libmain.utils.Md5Utils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * to process the so library download and init.
 */
public class MegrezNativeLibManager {

  /**
   * Returns false both when the path cannot be built (getRepoFile gave null) and when the file is
   * absent.
   */
  public static boolean soFileExists(Context context) {
    File soFile = getSoFile(context);
    if (soFile == null) {
      return false;
    }
    if (!soFile.exists()) {
      LogUtils.d("MegrezNativeLibManager checkSoFileExist so file not exist");
      return false;
    }
    return true;
  }

  /**
   * Reads only the first line of nativeVerify.txt as the expected MD5 and hands it to
   * Md5Utils.verifyMd5 together with collectNative.so. A missing or zero-length verify file, a
   * failed read or an empty first line all yield false without touching the library.
   */
  public static boolean verifySoMd5(Context context) {
    File verifyFile = getVerifyFile(context);
    if (verifyFile == null) {
      return false;
    }
    if (!verifyFile.exists() || verifyFile.length() == 0) {
      LogUtils.d("MegrezNativeLibManager verify file not valid");
      return false;
    }

    String md5 = null;
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(verifyFile);
      BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
      md5 = reader.readLine();
    } catch (FileNotFoundException e) {
      LogUtils.log(e);
    } catch (Throwable e) {
      LogUtils.log(e);
    } finally {
      if (fis != null) {
        try {
          fis.close();
        } catch (Throwable e) {
          LogUtils.log(e);
        }
      }
    }

    // md5 is still null here if opening or reading threw, so this check covers read failures as
    // well as an empty first line.
    if (TextUtils.isEmpty(md5)) {
      LogUtils.d("MegrezNativeLibManager checkSoMD5 null md5");
      return false;
    }

    LogUtils.d("file read md5 is:" + md5);

    File soFile = getSoFile(context);
    if (soFile == null) {
      return false;
    }
    return Md5Utils.verifyMd5(md5, soFile);
  }

  /**
   * Removes the loaded, staged and verify files. Each path is skipped if it cannot be built.
   */
  public static void deleteAllSoFiles(Context context) {
    File soFile = getSoFile(context);
    if (soFile != null) {
      deleteFile(soFile);
    }
    File verifyFile = getVerifyFile(context);
    if (verifyFile != null) {
      deleteFile(verifyFile);
    }
    File newSoFile = getNewSoFile(context);
    if (newSoFile != null) {
      deleteFile(newSoFile);
    }
  }

  /**
   * Deletes only the loaded library, not the staged or verify files, and then clears the flag. If
   * the path cannot be built, the flag stays set, so the next call tries again.
   */
  public static void deleteSoIfFlagged(Context context) {
    SharedPreferences nativeSp = ConfigCenter.getConfigPreferences(context);
    if (nativeSp.getBoolean("is_need_delete_so_file", false)) {
      File soFile = getSoFile(context);
      if (soFile == null) {
        return;
      }
      deleteFile(soFile);
      clearNeedDeleteSoFile(context);
    }
  }

  /**
   * All three files share the directory from getRepoFile. collectNative.so is what gets loaded,
   * collectNativeNew.so is the copy staged by unzipJar, and nativeVerify.txt holds the expected
   * MD5.
   */
  public static File getSoFile(Context context) {
    return getRepoFile(context, "collectNative", ".so");
  }

  public static File getNewSoFile(Context context) {
    return getRepoFile(context, "collectNativeNew", ".so");
  }

  public static File getVerifyFile(Context context) {
    return getRepoFile(context, "nativeVerify", ".txt");
  }

  /**
   * Checks run in a fixed order: existence, then MD5, then System.load. Once a new zip has been
   * unpacked, the verify file already describes the staged library, so updateSoFile must run
   * first. Otherwise the MD5 check fails here and every file is deleted.
   */
  @SuppressLint("UnsafeDynamicallyLoadedCode")
  public static boolean loadNativeLibrary(Context context) {
    if (!soFileExists(context)) {
      LogUtils.d("MegrezNativeLibManager loadNativeLibrary so file not exist");
      return false;
    }
    boolean md5OK = verifySoMd5(context);
    if (!md5OK) {
      deleteAllSoFiles(context);
      LogUtils.d("MegrezNativeLibManager md5 verify failed,delete all file");
      return false;
    }
    LogUtils.d("MegrezNativeLibManager md5 check ok");
    File soFile = getSoFile(context);
    if (soFile == null) {
      return false;
    }
    try {
      System.load(soFile.getAbsolutePath());
      LogUtils.d("MegrezNativeLibManager load native lib success");
      return true;
    } catch (Throwable e) {
      LogUtils.log(MegrezNativeLibManager.class, e);
      return false;
    }
  }

  public static void markNeedDeleteSoFile(Context context) {
    SharedPreferences nativeSp = ConfigCenter.getConfigPreferences(context);
    nativeSp.edit().putBoolean("is_need_delete_so_file", true).apply();
  }

  public static void clearNeedDeleteSoFile(Context context) {
    SharedPreferences nativeSp = ConfigCenter.getConfigPreferences(context);
    nativeSp.edit().putBoolean("is_need_delete_so_file", false).apply();
  }

  /**
   * Does nothing when no staged file exists. Otherwise it removes the current library first, so
   * the rename has a free target name.
   */
  public static void updateSoFile(Context context) {
    File soFile = getSoFile(context);
    if (soFile == null) {
      return;
    }
    File newSoFile = getNewSoFile(context);
    if (newSoFile == null) {
      return;
    }
    if (newSoFile.exists()) {
      deleteFile(soFile);
      newSoFile.renameTo(soFile);
      LogUtils.d("MegrezNativeLibManager rename and update so file success");
    } else {
      LogUtils.d("MegrezNativeLibManager new so file not exist");
    }
  }

  /**
   * Returns true when the file is absent or when delete did not throw. It returns false only for
   * null or a thrown error.
   */
  public static boolean deleteFile(File file) {
    if (file == null) {
      return false;
    }
    if (file.exists()) {
      try {
        file.delete();
      } catch (Throwable e) {
        LogUtils.log(MegrezNativeLibManager.class, e);
        return false;
      }
      LogUtils.d("MegrezNativeLibManager delete existed old so file");
    }
    return true;
  }

  /**
   * A zip without both entry kinds leaves the files in place but sets the delete flag. A failed
   * unpack removes the partially written staged library. A successful unpack clears the flag and
   * posts MegrezInit.init to the LocateWorker handler rather than running it on the caller's
   * thread.
   */
  public static void onNewZipDownloaded(final Context context, File zipFile) {
    LogUtils.d("MegrezNativeLibManager onNewZipDownloaded");
    if (!jarContainsSoAndMd5(zipFile)) {
      LogUtils.d("MegrezNativeLibManager jar not contain so and MD5");
      markNeedDeleteSoFile(context);
    } else {
      LogUtils.d("MegrezNativeLibManager the jar contains megrez so");
      if (!unzipJar(context, zipFile)) {
        LogUtils.d("MegrezNativeLibManager the megrez so unzip failed");
        File newSoFile = getNewSoFile(context);
        if (newSoFile == null) {
          return;
        }
        deleteFile(newSoFile);
      } else {
        LogUtils.d("MegrezNativeLibManager the megrez so unzip success");
        clearNeedDeleteSoFile(context);
        LocateWorker.getInstance().getHandler().post(new Runnable() {
          @Override
          public void run() {
            MegrezInit.init(context);
          }
        });
      }
    }
  }

  /**
   * Creates the directory on first use. Any Throwable, for example from DeviceInfoProvider, turns
   * into null, which every caller treats as "nothing to do".
   */
  public static File getRepoFile(Context context, String name, String suffix) {
    try {
      String dirPath =
          context.getFilesDir() + "/repo/megrez/" + DeviceInfoProvider.getInstance(context)
              .getSubDirName();
      File file = new File(dirPath);
      if (!file.exists()) {
        file.mkdirs();
      }
      return new File(file, name + suffix);
    } catch (Throwable e) {
      return null;
    }
  }

  /**
   * Accepts the zip if any entry name ends in .so and any entry name ends in .txt. A zip that
   * cannot be parsed counts as not containing them.
   */
  public static boolean jarContainsSoAndMd5(File jar) {
    if (jar == null) {
      return false;
    }
    if (!jar.exists()) {
      return false;
    }
    ZipFile zipFile = null;
    try {
      zipFile = new ZipFile(jar);
      Enumeration<? extends ZipEntry> entries = zipFile.entries();
      boolean soExisted = false;
      boolean verifyTxtExisted = false;
      while (entries.hasMoreElements()) {
        String name = entries.nextElement().getName();
        if (name.endsWith(".so")) {
          soExisted = true;
        }
        if (name.endsWith(".txt")) {
          verifyTxtExisted = true;
        }
      }
      return soExisted && verifyTxtExisted;
    } catch (ZipException e) {
      LogUtils.d("collectorjar zip format exception");
      return false;
    } catch (Throwable e) {
      LogUtils.log(e);
      return false;
    } finally {
      if (zipFile != null) {
        try {
          zipFile.close();
        } catch (Throwable e) {
          LogUtils.log(e);
        }
      }
    }
  }

  /**
   * Returns true once every entry has been read, even if no .so or .txt entry was found. Entry
   * names only decide which fixed target file is written.
   */
  public static boolean unzipJar(Context context, File zipFile) {
    try {
      ZipInputStream zipInputStream =
          new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
      final int BUFFER = 4096;
      ZipEntry entry;
      while ((entry = zipInputStream.getNextEntry()) != null) {
        // Step 1. check existence of '../'
        if (entry.getName().contains("../")) {
          continue;
        }

        // Every .so entry is written to the same staged path, so with several such entries the
        // last one wins.
        if (entry.getName().endsWith(".so")) {
          LogUtils.d("MegrezNativeLibManager find so file in zip.now unzipping file to:"
              + "collectNativeNew.so");
          File newSoFile = getNewSoFile(context);
          if (newSoFile == null) {
            return false;
          }
          FileOutputStream soFileOutputStream = new FileOutputStream(newSoFile);

          int count;
          byte data[] = new byte[BUFFER];
          // read returns -1 at the end of the current entry, not at the end of the archive.
          while ((count = zipInputStream.read(data)) != -1) {
            soFileOutputStream.write(data, 0, count);
          }
          soFileOutputStream.close();
        }

        if (entry.getName().endsWith(".txt")) {
          LogUtils.d("MegrezNativeLibManager find so verify in zip.now unzipping file to:"
              + "nativeVerify.txt");
          File verifyFile = getVerifyFile(context);
          if (verifyFile == null) {
            return false;
          }
          FileOutputStream verifyFileOutputStream = new FileOutputStream(verifyFile);
          int count;
          byte data[] = new byte[BUFFER];
          while ((count = zipInputStream.read(data)) != -1) {
            verifyFileOutputStream.write(data, 0, count);
          }
          verifyFileOutputStream.close();
        }

        zipInputStream.closeEntry();
      }
      zipInputStream.close();
      return true;
    } catch (IOException e) {
      LogUtils.log(e);
      return false;
    }
  }
}
