/*
 * STAND-IN for the GarriNo native engine library libvsenv.so; it is not the engine. Each JNI entry
 * point forwards to the static method of the same name of com.garrino.stub.Engine (in the same
 * fragment), which does the work in Java. Only the natives that the plug-in calls are here.
 */
#include "engine.h"

JNIEXPORT jint JNICALL Java_com_garrino_eclipse_GarriNoSystem_prependPath(JNIEnv *env, jclass self, jstring a0)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "prependPath", "(Ljava/lang/String;)I"), a0);
}
