/*
 * Native half of jwm.common.EnhFile for Linux. Linux has no drive letters, drive types or
 * archive bit, so each method gives its nearest Linux meaning for the path it is handed:
 * space and type come from the file system that holds the path, the label from the
 * FS_IOC_GETFSLABEL ioctl, and the archive bit is kept in a user extended attribute.
 */
#include <jni.h>
#include <fcntl.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>
#include <linux/fs.h>
#include <sys/ioctl.h>
#include <sys/stat.h>
#include <sys/statfs.h>
#include <sys/statvfs.h>
#include <sys/sysmacros.h>
#include <sys/xattr.h>

#define ARCHIVE_ATTR "user.archive"

enum driveType { NONE, REMOTE, CDROM, RAMDISK, REMOVABLE, FIXED };

/* Reads the sysfs 'removable' flag of the block device, or of the disk a partition lies on. */
static int isRemovableDevice(dev_t dev)
{
    char name[128];
    char flag = '0';
    FILE *f;

    snprintf(name, sizeof(name), "/sys/dev/block/%u:%u/removable", major(dev), minor(dev));
    f = fopen(name, "r");
    if (f == NULL) {
        snprintf(name, sizeof(name), "/sys/dev/block/%u:%u/../removable", major(dev), minor(dev));
        f = fopen(name, "r");
    }
    if (f == NULL) {
        return 0;
    }
    if (fread(&flag, 1, 1, f) != 1) {
        flag = '0';
    }
    fclose(f);
    return flag == '1';
}

static enum driveType getDriveType(const char *path)
{
    struct statfs fs;
    struct stat st;

    if (statfs(path, &fs) != 0 || stat(path, &st) != 0) {
        return NONE;
    }
    switch ((unsigned long)fs.f_type) {
    case 0x6969:        /* nfs */
    case 0x517B:        /* smb */
    case 0xFF534D42:    /* cifs */
    case 0xFE534D42:    /* smb2 */
        return REMOTE;
    case 0x9660:        /* iso9660 */
    case 0x15013346:    /* udf */
        return CDROM;
    case 0x01021994:    /* tmpfs */
    case 0x858458F6:    /* ramfs */
        return RAMDISK;
    }
    return isRemovableDevice(st.st_dev) ? REMOVABLE : FIXED;
}

static jboolean isDriveType(JNIEnv *env, jstring drive, enum driveType type)
{
    const char *path = (*env)->GetStringUTFChars(env, drive, NULL);
    jboolean result = getDriveType(path) == type;
    (*env)->ReleaseStringUTFChars(env, drive, path);
    return result;
}

/* Total bytes when wantTotal, else the bytes free to the caller; 0 where the path can't be read. */
static jdouble getSpace(JNIEnv *env, jstring drive, int wantTotal)
{
    struct statvfs vfs;
    jdouble result = 0;
    const char *path = (*env)->GetStringUTFChars(env, drive, NULL);

    if (statvfs(path, &vfs) == 0) {
        result = (jdouble)(wantTotal ? vfs.f_blocks : vfs.f_bavail) * (jdouble)vfs.f_frsize;
    }
    (*env)->ReleaseStringUTFChars(env, drive, path);
    return result;
}

JNIEXPORT jstring JNICALL Java_jwm_common_EnhFile_cGetVolumeLabel(JNIEnv *env, jclass cls, jstring drive)
{
    char label[FSLABEL_MAX + 1];
    int ok = 0;
    const char *path = (*env)->GetStringUTFChars(env, drive, NULL);
    int fd = open(path, O_RDONLY);

    (*env)->ReleaseStringUTFChars(env, drive, path);
    if (fd >= 0) {
        memset(label, 0, sizeof(label));
        ok = ioctl(fd, FS_IOC_GETFSLABEL, label) == 0 && label[0] != '\0';
        close(fd);
    }
    return ok ? (*env)->NewStringUTF(env, label) : NULL;
}

JNIEXPORT jdouble JNICALL Java_jwm_common_EnhFile_cGetDiskFreeSpace(JNIEnv *env, jclass cls, jstring drive)
{
    return getSpace(env, drive, 0);
}

JNIEXPORT jdouble JNICALL Java_jwm_common_EnhFile_cGetDiskTotalSpace(JNIEnv *env, jclass cls, jstring drive)
{
    return getSpace(env, drive, 1);
}

JNIEXPORT jboolean JNICALL Java_jwm_common_EnhFile_cIsRemovable(JNIEnv *env, jclass cls, jstring drive)
{
    return isDriveType(env, drive, REMOVABLE);
}

JNIEXPORT jboolean JNICALL Java_jwm_common_EnhFile_cIsFixed(JNIEnv *env, jclass cls, jstring drive)
{
    return isDriveType(env, drive, FIXED);
}

JNIEXPORT jboolean JNICALL Java_jwm_common_EnhFile_cIsRemote(JNIEnv *env, jclass cls, jstring drive)
{
    return isDriveType(env, drive, REMOTE);
}

JNIEXPORT jboolean JNICALL Java_jwm_common_EnhFile_cIsCdrom(JNIEnv *env, jclass cls, jstring drive)
{
    return isDriveType(env, drive, CDROM);
}

JNIEXPORT jboolean JNICALL Java_jwm_common_EnhFile_cIsRamdisk(JNIEnv *env, jclass cls, jstring drive)
{
    return isDriveType(env, drive, RAMDISK);
}

JNIEXPORT jboolean JNICALL Java_jwm_common_EnhFile_cIsArchive(JNIEnv *env, jclass cls, jstring fileName)
{
    char value = '0';
    const char *path = (*env)->GetStringUTFChars(env, fileName, NULL);
    ssize_t len = getxattr(path, ARCHIVE_ATTR, &value, 1);

    (*env)->ReleaseStringUTFChars(env, fileName, path);
    return len == 1 && value == '1';
}

JNIEXPORT jboolean JNICALL Java_jwm_common_EnhFile_cSetArchive(JNIEnv *env, jclass cls, jstring fileName, jboolean archiveBit)
{
    const char *path = (*env)->GetStringUTFChars(env, fileName, NULL);
    int rc = setxattr(path, ARCHIVE_ATTR, archiveBit ? "1" : "0", 1, 0);

    (*env)->ReleaseStringUTFChars(env, fileName, path);
    return rc == 0;
}
