/*
 * Stand-in for the closed native ECG packet protocol library "ble_lib" behind
 * com.telrerex.blelibrary.BLEClient (written from the Java wrapper and its callers only).
 *
 * Protocol of the stand-in ECG recorder (stubs/devices/standin/EcgRecorderStandIn):
 *   service 00004000-0000-1000-8000-00805f9b34fb
 *   notify  00004001-...  packet = seq (1 byte) | lead (1 byte: 0 electrodes, 1 lead cable)
 *                                  | N x int16 little-endian samples (microvolts)
 *   write   00004002-...  0x01 = start streaming, 0x00 = stop
 * A device is supported when its advertised name contains "rentara". A lead change is reported
 * with CallBackTypeDouble(key, 1, lead); more than 10 lost packets in a row with
 * CallBackTooMuchPacketLostFunc(key, lost).
 */
#include <jni.h>
#include <ctype.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define SRV_UUID "00004000-0000-1000-8000-00805f9b34fb"
#define NOTIFY_UUID "00004001-0000-1000-8000-00805f9b34fb"
#define CTRL_UUID "00004002-0000-1000-8000-00805f9b34fb"
#define MAX_LOST 10

static int registered[8];
static char manual_name[128];
static int last_seq = -1;
static int last_lead = -1;


static jmethodID mid(JNIEnv *env, jobject self, const char *name, const char *sig) {
    return (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), name, sig);
}

static jstring str(JNIEnv *env, const char *s) { return (*env)->NewStringUTF(env, s); }

JNIEXPORT void JNICALL Java_com_telrerex_blelibrary_BLEClient_initAll(JNIEnv *env, jobject self) {
    last_seq = -1;
    last_lead = -1;
}

JNIEXPORT void JNICALL Java_com_telrerex_blelibrary_BLEClient_GetNearbyDevices(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_com_telrerex_blelibrary_BLEClient_OnDeviceFound(JNIEnv *env, jobject self, jstring key, jstring name) {
    last_seq = -1;
    last_lead = -1;
    jmethodID m = mid(env, self, "CallBackStartConnectFunc", "(Ljava/lang/String;)V");
    if (m) (*env)->CallVoidMethod(env, self, m, key);
}

JNIEXPORT void JNICALL Java_com_telrerex_blelibrary_BLEClient_OnDeviceReadyForCfg(JNIEnv *env, jobject self, jstring key) {
    jmethodID m = mid(env, self, "CallBackRegisterNotificationFunc",
                      "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
    if (m) (*env)->CallVoidMethod(env, self, m, key, str(env, SRV_UUID), str(env, NOTIFY_UUID));
}

JNIEXPORT void JNICALL Java_com_telrerex_blelibrary_BLEClient_OnDeviceReadyForWR(JNIEnv *env, jobject self, jstring key) {
    jbyte start = 0x01;
    jbyteArray cmd = (*env)->NewByteArray(env, 1);
    (*env)->SetByteArrayRegion(env, cmd, 0, 1, &start);
    jmethodID m = mid(env, self, "CallBackSendWriteCommandFunc",
                      "([BLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
    if (m) (*env)->CallVoidMethod(env, self, m, cmd, key, str(env, SRV_UUID), str(env, CTRL_UUID));
}

JNIEXPORT void JNICALL Java_com_telrerex_blelibrary_BLEClient_OnDeviceDisconnected(JNIEnv *env, jobject self, jstring key) {
    last_seq = -1;
    last_lead = -1;
}

JNIEXPORT void JNICALL Java_com_telrerex_blelibrary_BLEClient_OnNotification(JNIEnv *env, jobject self, jstring key,
        jstring uuid, jint len, jbyteArray value) {
    const char *u = (*env)->GetStringUTFChars(env, uuid, NULL);
    int ours = strcasecmp(u, NOTIFY_UUID) == 0;
    (*env)->ReleaseStringUTFChars(env, uuid, u);
    int n = (*env)->GetArrayLength(env, value);
    if (!ours || n < 2) return;
    jbyte *b = (*env)->GetByteArrayElements(env, value, NULL);
    int seq = b[0] & 0xff, lead = b[1] & 0xff;
    int count = (n - 2) / 2;
    jint *s = malloc(sizeof(jint) * (count > 0 ? count : 1));
    for (int i = 0; i < count; i++)
        s[i] = (jshort) ((b[2 + 2 * i] & 0xff) | ((b[3 + 2 * i] & 0xff) << 8));
    (*env)->ReleaseByteArrayElements(env, value, b, JNI_ABORT);

    if (last_seq >= 0) {
        int lost = (seq - last_seq - 1 + 256) % 256;
        if (lost > MAX_LOST) {
            jmethodID m = mid(env, self, "CallBackTooMuchPacketLostFunc", "(Ljava/lang/String;I)V");
            if (m) (*env)->CallVoidMethod(env, self, m, key, (jint) lost);
        }
    }
    last_seq = seq;
    if (lead != last_lead) {
        last_lead = lead;
        jmethodID m = mid(env, self, "CallBackTypeDouble", "(Ljava/lang/String;ID)V");
        if (m) (*env)->CallVoidMethod(env, self, m, key, (jint) 1, (jdouble) lead);
    }
    if (count > 0) {
        jintArray arr = (*env)->NewIntArray(env, count);
        (*env)->SetIntArrayRegion(env, arr, 0, count, s);
        jmethodID m = mid(env, self, "CallBackEcgHeartDataFunc", "(Ljava/lang/String;[I)V");
        if (m) (*env)->CallVoidMethod(env, self, m, key, arr);
        (*env)->DeleteLocalRef(env, arr);
    }
    free(s);
}

JNIEXPORT void JNICALL Java_com_telrerex_blelibrary_BLEClient_SetEcgDeviceNameByHand(JNIEnv *env, jobject self, jstring name) {
    const char *c = (*env)->GetStringUTFChars(env, name, NULL);
    snprintf(manual_name, sizeof manual_name, "%s", c);
    (*env)->ReleaseStringUTFChars(env, name, c);
}

JNIEXPORT void JNICALL Java_com_telrerex_blelibrary_BLEClient_SyncRegSupportedDev(JNIEnv *env, jobject self, jint type) {
    if (type >= 0 && type < 8) registered[type] = 1;
}

static int contains_ci(const char *s, const char *sub) {
    size_t n = strlen(sub);
    for (; *s; s++) {
        size_t i = 0;
        while (i < n && s[i] && tolower((unsigned char) s[i]) == sub[i]) i++;
        if (i == n) return 1;
    }
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_telrerex_blelibrary_BLEClient_SyncDevIsSupported(JNIEnv *env, jobject self, jstring name) {
    if (name == NULL) return JNI_FALSE;
    const char *c = (*env)->GetStringUTFChars(env, name, NULL);
    int ok = contains_ci(c, "rentara") || (manual_name[0] && strcmp(c, manual_name) == 0);
    (*env)->ReleaseStringUTFChars(env, name, c);
    return ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_telrerex_blelibrary_BLEClient_debug(JNIEnv *env, jobject self) {
    fprintf(stderr, "ble_lib stand-in: last_seq=%d last_lead=%d\n", last_seq, last_lead);
}
