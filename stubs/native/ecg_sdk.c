/*
 * Stand-in for the closed native ECG analysis library "ecg_sdk" behind
 * com.telrerex.ecgsdklib.EcgAnalyzeSdk (written from the Java wrapper and its callers only).
 *
 * Sample rate 512 Hz. Each sample given to EcgAnalyzeSdkCheckInput is handed straight back for the
 * chart (TypeCallBackCheckRealTimeEcg); an online R-peak detector (band-passed slope energy,
 * moving-window integral, adaptive threshold, 250 ms refractory) gives RR intervals, and about once
 * a second TypeCallBackTypeDouble reports heart rate (type 0) and the last RR interval in ms
 * (type 1). The report file "<start path>.tar" holds the session's samples:
 *   "RECG" | int32 sample rate | int32 count | count x int32   (little endian)
 * and EcgSympEngine / EcgSynAnalyzeAbc / the file readers analyse that file again; EcgSympEngine names
 * a mean heart rate above 100 tachycardia (I47.102), below 60 bradycardia (R00.101), else normal (0.0).
 * Heart-print identification and the AI network are not stood in for (empty answers).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

#define FS 512
#define REFRACTORY (FS / 4)
#define MWI_LEN 40

typedef struct {
    int mwi_sum;
    int mwi_buf[MWI_LEN];
    long n;
    int x1, x2;            /* previous samples */
    double env;            /* envelope of integrated energy */
    int above;             /* inside a candidate peak */
    long cand_idx;
    int cand_val;
    long last_peak;
    int rr[4096];
    int rr_count;
} Detector;

static void det_reset(Detector *d) { memset(d, 0, sizeof *d); d->last_peak = -1; }

/* feeds one sample; returns the RR interval in samples when a beat completes, else 0 */
static int det_feed(Detector *d, int x) {
    int slope = x - d->x2;
    d->x2 = d->x1;
    d->x1 = x;
    long long e = (long long) slope * slope;
    if (e > 1000000000LL) e = 1000000000LL;
    int idx = (int) (d->n % MWI_LEN);
    d->mwi_sum += (int) (e / MWI_LEN) - d->mwi_buf[idx];
    d->mwi_buf[idx] = (int) (e / MWI_LEN);
    double v = d->mwi_sum;
    long i = d->n++;
    d->env = d->env * 0.9995;
    if (v > d->env) d->env = v;
    if (i < FS / 2) return 0;      /* let the envelope settle */
    double thr = 0.3 * d->env;
    if (v > thr && d->env > 0) {
        if (!d->above || v > d->cand_val) { d->cand_idx = i; d->cand_val = (int) v; }
        d->above = 1;
        return 0;
    }
    if (!d->above) return 0;
    d->above = 0;
    long peak = d->cand_idx;
    if (d->last_peak >= 0 && peak - d->last_peak < REFRACTORY) return 0;
    int rr = 0;
    if (d->last_peak >= 0) {
        rr = (int) (peak - d->last_peak);
        if (d->rr_count < (int) (sizeof d->rr / sizeof d->rr[0])) d->rr[d->rr_count++] = rr;
    }
    d->last_peak = peak;
    return rr;
}

/* no libm: android-prep links without -lm */
static double root(double v) {
    if (v <= 0) return 0;
    double r = v > 1 ? v : 1;
    for (int i = 0; i < 60; i++) r = 0.5 * (r + v / r);
    return r;
}

static double round0(double v) { return (double) (long) (v + 0.5); }

typedef struct {
    double mean, max, min, sdnn;
    int beats, premature;
} Stats;

/* heart rates from RR intervals (samples); premature = RR shorter than 80% of the mean */
static Stats rr_stats(const int *rr, int n) {
    Stats s = {0, 0, 0, 0, 0, 0};
    s.beats = n > 0 ? n + 1 : 0;
    if (n == 0) return s;
    double sum = 0, hrmax = 0, hrmin = 1e9;
    for (int i = 0; i < n; i++) {
        sum += rr[i];
        double hr = 60.0 * FS / rr[i];
        if (hr > hrmax) hrmax = hr;
        if (hr < hrmin) hrmin = hr;
    }
    double mean_rr = sum / n;
    double var = 0;
    for (int i = 0; i < n; i++) {
        double ms = (rr[i] - mean_rr) * 1000.0 / FS;
        var += ms * ms;
        if (rr[i] < 0.8 * mean_rr) s.premature++;
    }
    s.mean = 60.0 * FS / mean_rr;
    s.max = hrmax;
    s.min = hrmin;
    s.sdnn = root(var / n);
    return s;
}

/* ---- session state ---- */
static int *samples;
static int sample_count, sample_cap;
static char start_path[1024];
static Detector live;
static int mode;
static char tar_file[1024];
static char person_name[256];
static char heart_print_file[1024];

static jmethodID mid(JNIEnv *env, jobject self, const char *name, const char *sig) {
    return (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), name, sig);
}

static void type_double(JNIEnv *env, jobject self, int type, double value) {
    jmethodID m = mid(env, self, "TypeCallBackTypeDouble", "(ID)V");
    if (m) (*env)->CallVoidMethod(env, self, m, (jint) type, (jdouble) value);
}

static char *jstr(JNIEnv *env, jstring s, char *buf, size_t size) {
    buf[0] = 0;
    if (s == NULL) return buf;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, size, "%s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return buf;
}

/* reads a report file; returns the sample count (or -1), *out malloc'd */
static int read_report(const char *path, int **out) {
    *out = NULL;
    FILE *f = fopen(path, "rb");
    if (!f) return -1;
    char magic[4];
    int fs = 0, n = 0;
    if (fread(magic, 1, 4, f) != 4 || memcmp(magic, "RECG", 4) || fread(&fs, 4, 1, f) != 1 ||
        fread(&n, 4, 1, f) != 1 || n < 0) {
        fclose(f);
        return -1;
    }
    int *buf = malloc(sizeof(int) * (n > 0 ? n : 1));
    int got = (int) fread(buf, sizeof(int), n, f);
    fclose(f);
    *out = buf;
    return got;
}

static Stats analyse(const int *x, int n, Detector *d) {
    det_reset(d);
    for (int i = 0; i < n; i++) det_feed(d, x[i]);
    return rr_stats(d->rr, d->rr_count);
}

static Detector file_det;

JNIEXPORT void JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_EcgAnalyzeSdkInit(JNIEnv *env, jobject self) {
    sample_count = 0;
    det_reset(&live);
}

JNIEXPORT void JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_EcgAnalyzeSdkCheckStart(JNIEnv *env, jobject self, jstring path) {
    jstr(env, path, start_path, sizeof start_path);
    /* the record's folder is created as needed, like mkdir -p */
    char dir[1024];
    snprintf(dir, sizeof dir, "%s", start_path);
    for (char *p = dir + 1; *p; p++) {
        if (*p != '/') continue;
        *p = 0;
        mkdir(dir, 0775);
        *p = '/';
    }
    sample_count = 0;
    det_reset(&live);
}

JNIEXPORT void JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_EcgAnalyzeSdkCheckStop(JNIEnv *env, jobject self) {
    det_reset(&live);
}

JNIEXPORT void JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_EcgAnalyzeSdkCheckInput(JNIEnv *env, jobject self, jint x) {
    if (sample_count == sample_cap) {
        sample_cap = sample_cap ? sample_cap * 2 : FS * 64;
        samples = realloc(samples, sizeof(int) * sample_cap);
    }
    samples[sample_count++] = x;
    jmethodID m = mid(env, self, "TypeCallBackCheckRealTimeEcg", "(I)V");
    if (m) (*env)->CallVoidMethod(env, self, m, x);
    det_feed(&live, x);
    if (sample_count % FS == 0 && live.rr_count > 0) {
        int n = live.rr_count < 8 ? live.rr_count : 8;
        Stats s = rr_stats(live.rr + live.rr_count - n, n);
        type_double(env, self, 0, round0(s.mean));
        type_double(env, self, 1, round0(live.rr[live.rr_count - 1] * 1000.0 / FS));
    }
}

JNIEXPORT void JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_EcgAnalyzeSdkCheckSmoothedInput(JNIEnv *env, jobject self, jint x) {}

JNIEXPORT void JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_SetMode(JNIEnv *env, jobject self, jint m) { mode = m; }

JNIEXPORT jstring JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_EcgAnalyzeSdkCheckMakeReportFileEx(JNIEnv *env, jobject self) {
    if (sample_count == 0 || start_path[0] == 0) return (*env)->NewStringUTF(env, "");
    char path[1100];
    snprintf(path, sizeof path, "%s.tar", start_path);
    FILE *f = fopen(path, "wb");
    if (!f) return (*env)->NewStringUTF(env, "");
    int fs = FS;
    fwrite("RECG", 1, 4, f);
    fwrite(&fs, 4, 1, f);
    fwrite(&sample_count, 4, 1, f);
    fwrite(samples, sizeof(int), sample_count, f);
    fclose(f);
    /* summary of the whole record */
    Stats s = analyse(samples, sample_count, &file_det);
    if (s.beats > 1) {
        type_double(env, self, 12, round0(s.mean));
        type_double(env, self, 14, round0(s.max));
        type_double(env, self, 15, round0(s.min));
        type_double(env, self, 10, round0(s.sdnn));
        type_double(env, self, 11, s.premature);
    }
    return (*env)->NewStringUTF(env, path);
}

JNIEXPORT void JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_EcgAnalyzeSdkCheckMakeReportFile(JNIEnv *env, jobject self) {
    jstring s = Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_EcgAnalyzeSdkCheckMakeReportFileEx(env, self);
    (*env)->DeleteLocalRef(env, s);
}

static void fmt(char *buf, size_t size, double v) { snprintf(buf, size, "%.0f", v); }

JNIEXPORT jstring JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_EcgSympEngine(JNIEnv *env, jobject self, jstring file) {
    char path[1024];
    int *x;
    int n = read_report(jstr(env, file, path, sizeof path), &x);
    if (n < 0) return (*env)->NewStringUTF(env, "");
    Stats s = analyse(x, n, &file_det);
    free(x);
    char mean[32] = "", max[32] = "", min[32] = "", sdnn[32] = "";
    if (s.beats > 1) {
        fmt(mean, sizeof mean, s.mean);
        fmt(max, sizeof max, s.max);
        fmt(min, sizeof min, s.min);
        fmt(sdnn, sizeof sdnn, s.sdnn);
    }
    const char *symp = s.beats > 1 && s.mean > 100 ? "I47.102" : s.beats > 1 && s.mean < 60 ? "R00.101" : "0.0";
    char json[1024];
    snprintf(json, sizeof json,
             "{\"ecgval\":{\"hrv\":\"%s\",\"hrmean\":\"%s\",\"hrmax\":\"%s\",\"hrmin\":\"%s\","
             "\"pressure\":\"\",\"heartage\":\"\",\"mood\":\"\",\"sns\":\"\",\"pns\":\"\",\"breath\":\"\","
             "\"pr\":\"\",\"qrs\":\"\",\"qt\":\"\",\"qtc\":\"\",\"pbcnt\":\"%d\"},\"ecgsymp\":[\"%s\"]}",
             sdnn, mean, max, min, s.premature, symp);
    return (*env)->NewStringUTF(env, json);
}

JNIEXPORT jstring JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_EcgSynAnalyzeAbc(JNIEnv *env, jobject self, jstring file,
        jint a, jint b, jdouble c, jdouble d, jint e, jint f, jint g, jint h) {
    char path[1024];
    int *x;
    int n = read_report(jstr(env, file, path, sizeof path), &x);
    if (n < 0) return (*env)->NewStringUTF(env, "{}");
    Stats s = analyse(x, n, &file_det);
    free(x);
    char json[512];
    if (s.beats > 1)
        snprintf(json, sizeof json,
                 "{\"hrmean\":\"%.0f\",\"hrmax\":\"%.0f\",\"hrmin\":\"%.0f\",\"beatnumbers\":\"%d\",\"sdnn\":\"%.0f\","
                 "\"drinkindex\":\"-1\",\"fatigureindex\":\"-1\",\"stressindex\":\"-1\",\"heartage\":\"-1\"}",
                 s.mean, s.max, s.min, s.beats, s.sdnn);
    else
        snprintf(json, sizeof json, "{\"beatnumbers\":\"%d\",\"drinkindex\":\"-1\",\"fatigureindex\":\"-1\","
                 "\"stressindex\":\"-1\",\"heartage\":\"-1\"}", s.beats);
    return (*env)->NewStringUTF(env, json);
}

JNIEXPORT jint JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_SetAiNeuralNetWorkTarFile(JNIEnv *env, jobject self, jstring file) {
    jstr(env, file, tar_file, sizeof tar_file);
    FILE *f = fopen(tar_file, "rb");
    if (!f) return -1;
    fclose(f);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_GetAiNeuralNetWorkVersion(JNIEnv *env, jobject self) { return 1; }

JNIEXPORT jint JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_AnalyzeHeartPrint(JNIEnv *env, jobject self) { return -1; }

JNIEXPORT void JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_SetPersonName(JNIEnv *env, jobject self, jstring name) {
    jstr(env, name, person_name, sizeof person_name);
}

JNIEXPORT void JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_SetHeartPrintEcgFile(JNIEnv *env, jobject self, jstring file) {
    jstr(env, file, heart_print_file, sizeof heart_print_file);
}

JNIEXPORT jstring JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_GetCurrHeartPrintDeepId(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jintArray JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_GetMatchedHeartPrintDeepIdInfoIsSames(JNIEnv *env, jobject self) {
    return (*env)->NewIntArray(env, 0);
}

JNIEXPORT jdoubleArray JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_GetMatchedHeartPrintDeepIdInfoRatios(JNIEnv *env, jobject self) {
    return (*env)->NewDoubleArray(env, 0);
}

JNIEXPORT jint JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_GetMatchedHeartPrintDeepIdIndex(JNIEnv *env, jobject self,
        jobjectArray a, jobjectArray b, jstring c) { return -1; }

JNIEXPORT jstring JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_EcgSynAnalyzeTarFile(JNIEnv *env, jobject self, jstring file) {
    return Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_EcgSynAnalyzeAbc(env, self, file, 0, 0, 0, 0, 0, 0, 0, 0);
}

JNIEXPORT jint JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_EcgAnalyzeSdkGetRawEcgDataFromFile(JNIEnv *env, jobject self,
        jstring file, jint offset, jint len, jintArray out) {
    char path[1024];
    int *x;
    int n = read_report(jstr(env, file, path, sizeof path), &x);
    if (n < 0) return 0;
    int cap = (*env)->GetArrayLength(env, out);
    int count = 0;
    if (offset >= 0 && offset < n) {
        count = n - offset;
        if (count > len) count = len;
        if (count > cap) count = cap;
        (*env)->SetIntArrayRegion(env, out, 0, count, x + offset);
    }
    free(x);
    return count;
}

JNIEXPORT void JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_EcgAnalyzeSdkUnPackReportFile(JNIEnv *env, jobject self, jstring f) {}

JNIEXPORT void JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_EcgAnalyzeSdkPackReportFile(JNIEnv *env, jobject self, jstring f) {}

/* 25 mm/s paper speed: samples per millimetre */
JNIEXPORT jint JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_GetUnitsFromMillimeterX(JNIEnv *env, jobject self, jint px, jstring f) {
    return FS / 25;
}

/* 10 mm/mV with samples in microvolts: units per millimetre */
JNIEXPORT jint JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_GetUnitsFromMillimeterY(JNIEnv *env, jobject self, jint px, jstring f) {
    return 100;
}

JNIEXPORT jint JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_EcgAnalyzeSdkGetMarkCount(JNIEnv *env, jobject self, jstring file) {
    char path[1024];
    int *x;
    int n = read_report(jstr(env, file, path, sizeof path), &x);
    if (n < 0) return 0;
    Stats s = analyse(x, n, &file_det);
    free(x);
    return s.beats;
}

/* mark = the RR interval ending at beat index+1, in samples from the record start */
JNIEXPORT void JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_EcgAnalyzeSdkGetMark(JNIEnv *env, jobject self, jstring file,
        jint index, jintArray begin, jintArray end) {
    char path[1024];
    int *x;
    int n = read_report(jstr(env, file, path, sizeof path), &x);
    if (n < 0) return;
    analyse(x, n, &file_det);
    free(x);
    if (index < 0 || index >= file_det.rr_count) return;
    long last = file_det.last_peak;
    for (int i = file_det.rr_count - 1; i > index; i--) last -= file_det.rr[i];
    jint b = (jint) (last - file_det.rr[index]), e = (jint) last;
    if ((*env)->GetArrayLength(env, begin) > 0) (*env)->SetIntArrayRegion(env, begin, 0, 1, &b);
    if ((*env)->GetArrayLength(env, end) > 0) (*env)->SetIntArrayRegion(env, end, 0, 1, &e);
}

JNIEXPORT jint JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_EcgAnalyzeSdkGetEcgDataLength(JNIEnv *env, jobject self, jstring file) {
    char path[1024];
    int *x;
    int n = read_report(jstr(env, file, path, sizeof path), &x);
    free(x);
    return n < 0 ? 0 : n;
}

/* analyzeResult[i] = 1 where an R peak was found, else 0 */
JNIEXPORT jint JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_EcgAnalyzeSdkGetEcgDataFromFile(JNIEnv *env, jobject self,
        jstring file, jint offset, jint total, jintArray ecg, jintArray marks) {
    char path[1024];
    int *x;
    int n = read_report(jstr(env, file, path, sizeof path), &x);
    if (n < 0) return 0;
    int count = 0;
    if (offset >= 0 && offset < n) {
        count = n - offset;
        if (count > total) count = total;
        if (count > (*env)->GetArrayLength(env, ecg)) count = (*env)->GetArrayLength(env, ecg);
        (*env)->SetIntArrayRegion(env, ecg, 0, count, x + offset);
        int mcount = count < (*env)->GetArrayLength(env, marks) ? count : (*env)->GetArrayLength(env, marks);
        int *m = calloc(mcount > 0 ? mcount : 1, sizeof(int));
        analyse(x, n, &file_det);
        long peak = file_det.last_peak;
        for (int i = file_det.rr_count; i >= 0 && peak >= 0; i--) {
            if (peak >= offset && peak < offset + mcount) m[peak - offset] = 1;
            if (i > 0) peak -= file_det.rr[i - 1];
        }
        (*env)->SetIntArrayRegion(env, marks, 0, mcount, m);
        free(m);
    }
    free(x);
    return count;
}

JNIEXPORT void JNICALL Java_com_telrerex_ecgsdklib_EcgAnalyzeSdk_ThirdPartFilterOutput(JNIEnv *env, jobject self, jdouble v) {}
