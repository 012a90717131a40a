/*
 * Stand-in for the native libKMQLibrary.so behind com.telrerex.ecg.kmqlibrary.KMQClient (the
 * vendor's MQ client and request signer), which is not available. Written from the app's callers:
 *   KMqSign(a, b)  = lowercase hex MD5 of the UTF-8 text a followed by b (request signature:
 *                    HttpService signs (ts, params));
 *   KMqNonce(s)    = lowercase hex MD5 of the UTF-8 text s (password/token transform);
 *   KMqCreate / KMqRelease / KMqIsConnected keep a connected flag; no broker is contacted.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct { uint32_t a, b, c, d; uint64_t len; unsigned char buf[64]; size_t n; } md5_ctx;

static const uint32_t K[64] = {
    0xd76aa478, 0xe8c7b756, 0x242070db, 0xc1bdceee, 0xf57c0faf, 0x4787c62a, 0xa8304613, 0xfd469501,
    0x698098d8, 0x8b44f7af, 0xffff5bb1, 0x895cd7be, 0x6b901122, 0xfd987193, 0xa679438e, 0x49b40821,
    0xf61e2562, 0xc040b340, 0x265e5a51, 0xe9b6c7aa, 0xd62f105d, 0x02441453, 0xd8a1e681, 0xe7d3fbc8,
    0x21e1cde6, 0xc33707d6, 0xf4d50d87, 0x455a14ed, 0xa9e3e905, 0xfcefa3f8, 0x676f02d9, 0x8d2a4c8a,
    0xfffa3942, 0x8771f681, 0x6d9d6122, 0xfde5380c, 0xa4beea44, 0x4bdecfa9, 0xf6bb4b60, 0xbebfbc70,
    0x289b7ec6, 0xeaa127fa, 0xd4ef3085, 0x04881d05, 0xd9d4d039, 0xe6db99e5, 0x1fa27cf8, 0xc4ac5665,
    0xf4292244, 0x432aff97, 0xab9423a7, 0xfc93a039, 0x655b59c3, 0x8f0ccc92, 0xffeff47d, 0x85845dd1,
    0x6fa87e4f, 0xfe2ce6e0, 0xa3014314, 0x4e0811a1, 0xf7537e82, 0xbd3af235, 0x2ad7d2bb, 0xeb86d391};
static const int R[64] = {7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22,
                          5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20,
                          4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23,
                          6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21};

static void md5_block(md5_ctx *c, const unsigned char *p) {
    uint32_t m[16], a = c->a, b = c->b, cc = c->c, d = c->d, f, t;
    int i, g;
    for (i = 0; i < 16; i++)
        m[i] = p[i * 4] | (p[i * 4 + 1] << 8) | (p[i * 4 + 2] << 16) | ((uint32_t) p[i * 4 + 3] << 24);
    for (i = 0; i < 64; i++) {
        if (i < 16) { f = (b & cc) | (~b & d); g = i; }
        else if (i < 32) { f = (d & b) | (~d & cc); g = (5 * i + 1) % 16; }
        else if (i < 48) { f = b ^ cc ^ d; g = (3 * i + 5) % 16; }
        else { f = cc ^ (b | ~d); g = (7 * i) % 16; }
        t = d; d = cc; cc = b;
        f = a + f + K[i] + m[g];
        b = b + ((f << R[i]) | (f >> (32 - R[i])));
        a = t;
    }
    c->a += a; c->b += b; c->c += cc; c->d += d;
}

static void md5_init(md5_ctx *c) {
    c->a = 0x67452301; c->b = 0xefcdab89; c->c = 0x98badcfe; c->d = 0x10325476; c->len = 0; c->n = 0;
}

static void md5_update(md5_ctx *c, const unsigned char *p, size_t len) {
    c->len += len;
    while (len--) {
        c->buf[c->n++] = *p++;
        if (c->n == 64) { md5_block(c, c->buf); c->n = 0; }
    }
}

static void md5_hex(md5_ctx *c, char out[33]) {
    uint64_t bits = c->len * 8;
    unsigned char pad = 0x80, zero = 0, lenb[8];
    uint32_t w[4];
    int i, j;
    md5_update(c, &pad, 1);
    while (c->n != 56) md5_update(c, &zero, 1);
    for (i = 0; i < 8; i++) lenb[i] = (unsigned char) (bits >> (8 * i));
    md5_update(c, lenb, 8);
    w[0] = c->a; w[1] = c->b; w[2] = c->c; w[3] = c->d;
    for (i = 0; i < 4; i++)
        for (j = 0; j < 4; j++) {
            unsigned v = (w[i] >> (8 * j)) & 0xff;
            out[i * 8 + j * 2] = "0123456789abcdef"[v >> 4];
            out[i * 8 + j * 2 + 1] = "0123456789abcdef"[v & 15];
        }
    out[32] = 0;
}

/* UTF-8 bytes of a Java string (standard UTF-8, via String.getBytes("UTF-8")) fed to the digest */
static void update_jstring(JNIEnv *env, md5_ctx *c, jstring s) {
    jclass cls;
    jmethodID getBytes;
    jbyteArray arr;
    jbyte *bytes;
    if (s == NULL) return;
    cls = (*env)->GetObjectClass(env, s);
    getBytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    arr = (jbyteArray) (*env)->CallObjectMethod(env, s, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
    if (arr == NULL) return;
    bytes = (*env)->GetByteArrayElements(env, arr, NULL);
    md5_update(c, (const unsigned char *) bytes, (size_t) (*env)->GetArrayLength(env, arr));
    (*env)->ReleaseByteArrayElements(env, arr, bytes, JNI_ABORT);
}

static int connected = 0;

JNIEXPORT jint JNICALL Java_com_telrerex_ecg_kmqlibrary_KMQClient_KMqCreate(JNIEnv *env, jobject self,
        jstring path, jstring module, jstring from) {
    connected = 1;
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_telrerex_ecg_kmqlibrary_KMQClient_KMqSign(JNIEnv *env, jobject self,
        jstring appId, jstring appKey) {
    md5_ctx c;
    char hex[33];
    md5_init(&c);
    update_jstring(env, &c, appId);
    update_jstring(env, &c, appKey);
    md5_hex(&c, hex);
    return (*env)->NewStringUTF(env, hex);
}

JNIEXPORT jstring JNICALL Java_com_telrerex_ecg_kmqlibrary_KMQClient_KMqNonce(JNIEnv *env, jobject self,
        jstring text) {
    md5_ctx c;
    char hex[33];
    md5_init(&c);
    update_jstring(env, &c, text);
    md5_hex(&c, hex);
    return (*env)->NewStringUTF(env, hex);
}

JNIEXPORT void JNICALL Java_com_telrerex_ecg_kmqlibrary_KMQClient_KMqRelease(JNIEnv *env, jobject self) {
    connected = 0;
}

JNIEXPORT jboolean JNICALL Java_com_telrerex_ecg_kmqlibrary_KMQClient_KMqIsConnected(JNIEnv *env, jobject self) {
    return connected ? JNI_TRUE : JNI_FALSE;
}
