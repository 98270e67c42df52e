/*
 * Stand-in for the app's missing native library libUninstalled-jni (NativeUtil's three native
 * methods). The real library forked a process that watched for the app's removal and then called
 * the report URLs; this one forks nothing: it keeps the two URLs addParam hands it and the user
 * serial init hands it, and reports how far it was set up. Built by the build with gcc.
 */
#include <jni.h>
#include <string.h>

static char reportUrl[2048];
static char extraUrl[2048];
static char userSerial[64];
static int armed;

static void copy(JNIEnv *env, jstring from, char *to, size_t size) {
	to[0] = 0;
	if (from == NULL) return;
	const char *s = (*env)->GetStringUTFChars(env, from, NULL);
	if (s == NULL) return;
	strncpy(to, s, size - 1);
	to[size - 1] = 0;
	(*env)->ReleaseStringUTFChars(env, from, s);
}

/* Keeps the two report URLs. */
JNIEXPORT void JNICALL Java_com_zalsalin_melvivio_util_NativeUtil_addParam(JNIEnv *env, jobject self,
		jstring key, jstring value) {
	copy(env, key, reportUrl, sizeof reportUrl);
	copy(env, value, extraUrl, sizeof extraUrl);
}

/* Arms the observer for the user serial. Returns the observer's pid: 0, no process is forked;
 * -1 when no report URL was given. */
JNIEXPORT jint JNICALL Java_com_zalsalin_melvivio_util_NativeUtil_init(JNIEnv *env, jobject self,
		jstring histPath, jstring versionKey) {
	if (reportUrl[0] == 0) return -1;
	copy(env, histPath, userSerial, sizeof userSerial);
	armed = 1;
	return 0;
}

/* 0 nothing set, 1 report URLs kept, 2 armed by init. */
JNIEXPORT jlong JNICALL Java_com_zalsalin_melvivio_util_NativeUtil_getProcessState(JNIEnv *env, jobject self) {
	return armed ? 2 : (reportUrl[0] ? 1 : 0);
}
