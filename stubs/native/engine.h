/*
 * STAND-IN for the GarriNo native engine: the lookup of the Java class com.garrino.stub.Engine
 * that every JNI entry point of the stand-in forwards to.
 */
#include <jni.h>

static jclass engine(JNIEnv *env)
{
   static jclass cls = NULL;
   if (cls == NULL) {
      cls = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "com/garrino/stub/Engine"));
   }
   return cls;
}

static jmethodID method(JNIEnv *env, const char *name, const char *sig)
{
   return (*env)->GetStaticMethodID(env, engine(env), name, sig);
}
