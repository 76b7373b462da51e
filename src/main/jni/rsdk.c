/*
 * librsdk: the two native encoders of com.peltetra.Util.WrapperUtil.
 * nativeEncodeToString: Base64 (NO_WRAP) of the text's UTF-8 bytes.
 * nativeEncodeToken: MD5 of the text as lower-case hex (MD5Util.md5).
 * Both call back into Java; a Java exception is left pending and NULL returned.
 */
#include <jni.h>

#define BASE64_NO_WRAP 2

static jbyteArray utf8_bytes(JNIEnv *env, jstring text)
{
	jclass stringClass = (*env)->FindClass(env, "java/lang/String");
	jmethodID getBytes;
	if (text == NULL || stringClass == NULL)
		return NULL;
	getBytes = (*env)->GetMethodID(env, stringClass, "getBytes", "(Ljava/lang/String;)[B");
	if (getBytes == NULL)
		return NULL;
	return (jbyteArray) (*env)->CallObjectMethod(env, text, getBytes,
			(*env)->NewStringUTF(env, "UTF-8"));
}

JNIEXPORT jstring JNICALL
Java_com_peltetra_Util_WrapperUtil_nativeEncodeToString(JNIEnv *env, jclass clazz, jstring text)
{
	jclass base64;
	jmethodID encode;
	jbyteArray bytes = utf8_bytes(env, text);
	if (bytes == NULL)
		return NULL;
	base64 = (*env)->FindClass(env, "android/util/Base64");
	if (base64 == NULL)
		return NULL;
	encode = (*env)->GetStaticMethodID(env, base64, "encodeToString", "([BI)Ljava/lang/String;");
	if (encode == NULL)
		return NULL;
	return (jstring) (*env)->CallStaticObjectMethod(env, base64, encode, bytes, BASE64_NO_WRAP);
}

JNIEXPORT jstring JNICALL
Java_com_peltetra_Util_WrapperUtil_nativeEncodeToken(JNIEnv *env, jclass clazz, jstring text)
{
	jclass md5Util = (*env)->FindClass(env, "com/peltetra/Util/MD5Util");
	jmethodID md5;
	if (md5Util == NULL)
		return NULL;
	md5 = (*env)->GetStaticMethodID(env, md5Util, "md5", "(Ljava/lang/String;)Ljava/lang/String;");
	if (md5 == NULL)
		return NULL;
	return (jstring) (*env)->CallStaticObjectMethod(env, md5Util, md5, text);
}
