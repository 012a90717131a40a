/*
 * Stand-in for the closed native library "LibPDF" behind com.telrerex.pdf.PDFWriter (written from
 * the Java declarations and the app's caller, ECGReportPresenter, only).
 *
 * The setters keep what they are handed; drawFirstPage, drawTitle and drawCrub lay it out on A4
 * pages in the order they are called, and savePdf writes those pages as a PDF 1.4 file:
 *  - drawFirstPage: a new page with the title, the person/test lines (setUserInfo/-Ex), the six
 *    heart values (setHeart) and six indices (setResult) with labels, the heart-rate and RR-interval
 *    series as small line charts, the suggestion and the copyright line;
 *  - drawTitle: a new page headed by the title (setTitle: time, title text);
 *  - drawCrub: the ECG curve (setECGData, else setData) on 5 mm grid paper, 25 mm/s and 10 mm/mV
 *    times setGain, in rows of 7 s, continuing on new titled pages. setXYPointConfig gives the
 *    samples per second and the sample units per mV (default 512, 1000).
 * Text uses the base font Helvetica (WinAnsi): characters outside Latin-1 print as '?'. The labels
 * are English whatever setLanguage says; the use type, font path, file path and icon are kept but
 * change nothing here. The Java class holds no handle, so there is one writer state per process.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define PW 595
#define PH 842
#define MARGIN 40
#define MM 2.8346

typedef struct { char *s; size_t len, cap; } buf_t;
typedef struct { int *v; int n; } series_t;

static struct {
    int language, usetype, xrate, yunits;
    float gain;
    char *fontpath, *filepath, *icon, *time, *title, *suggest, *copyright;
    char *user[13];    /* name sex age deviceSN testTime testDuration unit timezone ptt transfer sn mac deviceType */
    char *heart[6], *result[6];
    series_t heartdata, ecg, rr, data;
    buf_t *pages;
    int npages;
    double y;          /* where the last page's free space starts */
} W;

static const char *USER_LABELS[13] = {"Name", "Sex", "Age", "Device SN", "Test time", "Duration (s)",
    "Scale", "Time zone", "PTT", "Transfer", "SN", "MAC", "Device type"};
static const char *HEART_LABELS[6] = {"Mean HR (bpm)", "Max HR (bpm)", "Min HR (bpm)", "HRV (ms)",
    "QRS (ms)", "QTc (ms)"};
static const char *RESULT_LABELS[6] = {"Stress", "Mood", "SNS", "PNS", "Breath rate", "Heart age"};

static void put(buf_t *b, const char *fmt, ...) {
    va_list ap;
    for (;;) {
        va_start(ap, fmt);
        int n = vsnprintf(b->s ? b->s + b->len : NULL, b->s ? b->cap - b->len : 0, fmt, ap);
        va_end(ap);
        if (b->s && b->len + n < b->cap) { b->len += n; return; }
        b->cap = (b->cap + n + 1) * 2;
        b->s = realloc(b->s, b->cap);
    }
}

static void setstr(char **dst, JNIEnv *env, jstring s) {
    free(*dst);
    *dst = NULL;
    if (!s) return;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    *dst = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

static void setseries(series_t *d, JNIEnv *env, jintArray a, jint len) {
    free(d->v);
    d->v = NULL;
    d->n = 0;
    if (!a) return;
    jsize n = (*env)->GetArrayLength(env, a);
    if (len < n) n = len;
    if (n <= 0) return;
    d->v = malloc(sizeof(int) * n);
    (*env)->GetIntArrayRegion(env, a, 0, n, d->v);
    d->n = n;
}

static void clear(void) {
    char **strs[] = {&W.fontpath, &W.filepath, &W.icon, &W.time, &W.title, &W.suggest, &W.copyright};
    for (size_t i = 0; i < sizeof(strs) / sizeof(strs[0]); i++) { free(*strs[i]); *strs[i] = NULL; }
    for (int i = 0; i < 13; i++) { free(W.user[i]); W.user[i] = NULL; }
    for (int i = 0; i < 6; i++) { free(W.heart[i]); free(W.result[i]); W.heart[i] = W.result[i] = NULL; }
    series_t *ser[] = {&W.heartdata, &W.ecg, &W.rr, &W.data};
    for (int i = 0; i < 4; i++) { free(ser[i]->v); ser[i]->v = NULL; ser[i]->n = 0; }
    for (int i = 0; i < W.npages; i++) free(W.pages[i].s);
    free(W.pages);
    W.pages = NULL;
    W.npages = 0;
    W.xrate = 512;
    W.yunits = 1000;
    W.gain = 1.0f;
}

static buf_t *newpage(void) {
    W.pages = realloc(W.pages, sizeof(buf_t) * (W.npages + 1));
    memset(&W.pages[W.npages], 0, sizeof(buf_t));
    return &W.pages[W.npages++];
}

/* a PDF literal string from modified UTF-8: Latin-1 kept (octal escapes), the rest '?' */
static void text(buf_t *p, double x, double y, int size, const char *s) {
    put(p, "BT /F1 %d Tf %.1f %.1f Td (", size, x, y);
    const unsigned char *u = (const unsigned char *) (s ? s : "");
    while (*u) {
        unsigned cp;
        if (*u < 0x80) cp = *u++;
        else if ((*u & 0xE0) == 0xC0 && u[1]) { cp = ((u[0] & 0x1F) << 6) | (u[1] & 0x3F); u += 2; }
        else { cp = '?'; u++; while ((*u & 0xC0) == 0x80) u++; }
        if (cp == '(' || cp == ')' || cp == '\\') put(p, "\\%c", cp);
        else if (cp >= 0x20 && cp < 0x7F) put(p, "%c", cp);
        else if (cp >= 0xA0 && cp <= 0xFF) put(p, "\\%03o", cp);
        else put(p, "?");
    }
    put(p, ") Tj ET\n");
}

static double drawtitle(buf_t *p) {
    double y = PH - MARGIN - 16;
    text(p, MARGIN, y, 16, W.title);
    text(p, PW - MARGIN - 150, y, 10, W.time);
    put(p, "0.5 w %d %.1f m %d %.1f l S\n", MARGIN, y - 8, PW - MARGIN, y - 8);
    return y - 24;
}

/* a small line chart of a series under its label, the width of the page */
static double chart(buf_t *p, double y, const char *label, series_t *d) {
    if (d->n <= 0) return y;
    double h = 60, w = PW - 2 * MARGIN;
    int lo = d->v[0], hi = d->v[0];
    for (int i = 1; i < d->n; i++) { if (d->v[i] < lo) lo = d->v[i]; if (d->v[i] > hi) hi = d->v[i]; }
    char lab[128];
    snprintf(lab, sizeof lab, "%s (%d values, %d..%d)", label, d->n, lo, hi);
    text(p, MARGIN, y, 10, lab);
    y -= 8 + h;
    put(p, "0.3 w %d %.1f %.1f %.1f re S\n", MARGIN, y, w, h);
    put(p, "0.8 w ");
    for (int i = 0; i < d->n; i++) {
        double x = MARGIN + (d->n > 1 ? w * i / (d->n - 1) : w / 2);
        double yy = y + (hi > lo ? h * (d->v[i] - lo) / (hi - lo) : h / 2);
        put(p, "%.1f %.1f %s\n", x, yy, i ? "l" : "m");
    }
    put(p, "S\n");
    return y - 18;
}

static double block(buf_t *p, double y, const char *const *labels, char **values, int n) {
    int col = 0;
    for (int i = 0; i < n; i++) {
        if (!values[i]) continue;
        char line[512];
        snprintf(line, sizeof line, "%s: %s", labels[i], values[i]);
        text(p, MARGIN + col * 260, y, 10, line);
        if (col) y -= 14;
        col = !col;
    }
    return (col ? y - 14 : y) - 6;
}

JNIEXPORT jboolean JNICALL Java_com_telrerex_pdf_PDFWriter_init(JNIEnv *env, jobject o) {
    clear();
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_telrerex_pdf_PDFWriter_setLanguage(JNIEnv *env, jobject o, jint t) { W.language = t; }
JNIEXPORT void JNICALL Java_com_telrerex_pdf_PDFWriter_setUseType(JNIEnv *env, jobject o, jint t) { W.usetype = t; }
JNIEXPORT void JNICALL Java_com_telrerex_pdf_PDFWriter_setSystemFountPath(JNIEnv *env, jobject o, jstring s) { setstr(&W.fontpath, env, s); }
JNIEXPORT void JNICALL Java_com_telrerex_pdf_PDFWriter_setFilePath(JNIEnv *env, jobject o, jstring s) { setstr(&W.filepath, env, s); }
JNIEXPORT void JNICALL Java_com_telrerex_pdf_PDFWriter_setIcon(JNIEnv *env, jobject o, jstring s) { setstr(&W.icon, env, s); }
JNIEXPORT void JNICALL Java_com_telrerex_pdf_PDFWriter_setSuggest(JNIEnv *env, jobject o, jstring s) { setstr(&W.suggest, env, s); }
JNIEXPORT void JNICALL Java_com_telrerex_pdf_PDFWriter_setCopyright(JNIEnv *env, jobject o, jstring s) { setstr(&W.copyright, env, s); }
JNIEXPORT void JNICALL Java_com_telrerex_pdf_PDFWriter_setGain(JNIEnv *env, jobject o, jfloat g) { W.gain = g; }

JNIEXPORT void JNICALL Java_com_telrerex_pdf_PDFWriter_setXYPointConfig(JNIEnv *env, jobject o, jint x, jint y) {
    if (x > 0) W.xrate = x;
    if (y > 0) W.yunits = y;
}

JNIEXPORT void JNICALL Java_com_telrerex_pdf_PDFWriter_setTitle(JNIEnv *env, jobject o, jstring time, jstring bt) {
    setstr(&W.time, env, time);
    setstr(&W.title, env, bt);
}

JNIEXPORT void JNICALL Java_com_telrerex_pdf_PDFWriter_setUserInfo(JNIEnv *env, jobject o, jstring a, jstring b,
        jstring c, jstring d, jstring e, jstring f, jstring g) {
    jstring s[] = {a, b, c, d, e, f, g};
    for (int i = 0; i < 7; i++) setstr(&W.user[i], env, s[i]);
}

JNIEXPORT void JNICALL Java_com_telrerex_pdf_PDFWriter_setUserInfoEx(JNIEnv *env, jobject o, jstring a, jstring b,
        jstring c, jstring d, jstring e, jstring f, jstring tz, jstring ptt, jstring tr, jstring sn, jstring mac, jstring type) {
    jstring s[] = {a, b, c, d, e, f, NULL, tz, ptt, tr, sn, mac, type};
    for (int i = 0; i < 13; i++) setstr(&W.user[i], env, s[i]);
}

JNIEXPORT void JNICALL Java_com_telrerex_pdf_PDFWriter_setHeart(JNIEnv *env, jobject o, jstring a, jstring b,
        jstring c, jstring d, jstring e, jstring f) {
    jstring s[] = {a, b, c, d, e, f};
    for (int i = 0; i < 6; i++) setstr(&W.heart[i], env, s[i]);
}

JNIEXPORT void JNICALL Java_com_telrerex_pdf_PDFWriter_setResult(JNIEnv *env, jobject o, jstring a, jstring b,
        jstring c, jstring d, jstring e, jstring f) {
    jstring s[] = {a, b, c, d, e, f};
    for (int i = 0; i < 6; i++) setstr(&W.result[i], env, s[i]);
}

JNIEXPORT void JNICALL Java_com_telrerex_pdf_PDFWriter_setHeartData(JNIEnv *env, jobject o, jintArray a, jint n) { setseries(&W.heartdata, env, a, n); }
JNIEXPORT void JNICALL Java_com_telrerex_pdf_PDFWriter_setECGData(JNIEnv *env, jobject o, jintArray a, jint n) { setseries(&W.ecg, env, a, n); }
JNIEXPORT void JNICALL Java_com_telrerex_pdf_PDFWriter_setRRIntervalData(JNIEnv *env, jobject o, jintArray a, jint n) { setseries(&W.rr, env, a, n); }
JNIEXPORT void JNICALL Java_com_telrerex_pdf_PDFWriter_setData(JNIEnv *env, jobject o, jintArray a, jint n) { setseries(&W.data, env, a, n); }

JNIEXPORT void JNICALL Java_com_telrerex_pdf_PDFWriter_drawFirstPage(JNIEnv *env, jobject o) {
    buf_t *p = newpage();
    double y = drawtitle(p);
    y = block(p, y, USER_LABELS, W.user, 13);
    y = block(p, y, HEART_LABELS, W.heart, 6);
    y = block(p, y, RESULT_LABELS, W.result, 6);
    y = chart(p, y, "Heart rate", &W.heartdata);
    y = chart(p, y, "RR intervals", &W.rr);
    if (W.suggest) {
        text(p, MARGIN, y, 11, "Suggestion:");
        size_t len = strlen(W.suggest);
        for (size_t at = 0; at < len && y > MARGIN + 30; at += 95) {
            char line[96];
            snprintf(line, sizeof line, "%.95s", W.suggest + at);
            y -= 14;
            text(p, MARGIN, y, 10, line);
        }
    }
    if (W.copyright) text(p, MARGIN, MARGIN - 20, 8, W.copyright);
    W.y = y - 14;
}

JNIEXPORT void JNICALL Java_com_telrerex_pdf_PDFWriter_drawTitle(JNIEnv *env, jobject o) {
    W.y = drawtitle(newpage()) - 16;
}

JNIEXPORT void JNICALL Java_com_telrerex_pdf_PDFWriter_drawCrub(JNIEnv *env, jobject o) {
    series_t *d = W.ecg.n ? &W.ecg : &W.data;
    int row = 7 * W.xrate;                      /* samples per row */
    double pxs = 25 * MM / W.xrate;             /* points per sample at 25 mm/s */
    double pmv = 10 * MM * W.gain;              /* points per mV */
    double rh = 30 * MM, rw = 7 * 25 * MM;
    buf_t *p = W.npages ? &W.pages[W.npages - 1] : newpage();
    double y = p->len ? W.y : PH - MARGIN;
    for (int at = 0; at < d->n; at += row) {
        if (y - rh < MARGIN) {
            p = newpage();
            y = drawtitle(p) - 16;
        }
        double top = y, bottom = y - rh;
        put(p, "1 0.75 0.75 RG 0.3 w\n");
        for (double x = 0; x <= rw + 0.1; x += 5 * MM) put(p, "%.1f %.1f m %.1f %.1f l\n", MARGIN + x, bottom, MARGIN + x, top);
        for (double yy = 0; yy <= rh + 0.1; yy += 5 * MM) put(p, "%d %.1f m %.1f %.1f l\n", MARGIN, bottom + yy, MARGIN + rw, bottom + yy);
        put(p, "S 0 0 0 RG 0.7 w\n");
        int n = d->n - at < row ? d->n - at : row;
        double mean = 0;
        for (int i = 0; i < n; i++) mean += d->v[at + i];
        mean /= n;
        for (int i = 0; i < n; i++) {
            double yy = (bottom + top) / 2 + pmv * (d->v[at + i] - mean) / W.yunits;
            if (yy > top) yy = top;
            if (yy < bottom) yy = bottom;
            put(p, "%.2f %.2f %s\n", MARGIN + pxs * i, yy, i ? "l" : "m");
        }
        put(p, "S\n");
        y = bottom - 14;
    }
    W.y = y;
}

JNIEXPORT void JNICALL Java_com_telrerex_pdf_PDFWriter_savePdf(JNIEnv *env, jobject o, jstring path) {
    if (!path) return;
    const char *c = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(c, "wb");
    (*env)->ReleaseStringUTFChars(env, path, c);
    if (!f) return;
    if (!W.npages) newpage();
    /* objects: 1 catalog, 2 pages, 3 font, then per page: page, content */
    int nobj = 3 + 2 * W.npages;
    long *off = calloc(nobj + 1, sizeof(long));
    fputs("%PDF-1.4\n%\xE2\xE3\xCF\xD3\n", f);
    off[1] = ftell(f);
    fputs("1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n", f);
    off[2] = ftell(f);
    fputs("2 0 obj\n<< /Type /Pages /Kids [", f);
    for (int i = 0; i < W.npages; i++) fprintf(f, " %d 0 R", 4 + 2 * i);
    fprintf(f, " ] /Count %d >>\nendobj\n", W.npages);
    off[3] = ftell(f);
    fputs("3 0 obj\n<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>\nendobj\n", f);
    for (int i = 0; i < W.npages; i++) {
        off[4 + 2 * i] = ftell(f);
        fprintf(f, "%d 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 %d %d] /Resources << /Font << /F1 3 0 R >> >> "
                "/Contents %d 0 R >>\nendobj\n", 4 + 2 * i, PW, PH, 5 + 2 * i);
        off[5 + 2 * i] = ftell(f);
        fprintf(f, "%d 0 obj\n<< /Length %zu >>\nstream\n", 5 + 2 * i, W.pages[i].len);
        if (W.pages[i].len) fwrite(W.pages[i].s, 1, W.pages[i].len, f);
        fputs("\nendstream\nendobj\n", f);
    }
    long xref = ftell(f);
    fprintf(f, "xref\n0 %d\n0000000000 65535 f \n", nobj + 1);
    for (int i = 1; i <= nobj; i++) fprintf(f, "%010ld 00000 n \n", off[i]);
    fprintf(f, "trailer\n<< /Size %d /Root 1 0 R >>\nstartxref\n%ld\n%%%%EOF\n", nobj + 1, xref);
    fclose(f);
    free(off);
}

JNIEXPORT void JNICALL Java_com_telrerex_pdf_PDFWriter_release(JNIEnv *env, jobject o) {
    clear();
}
