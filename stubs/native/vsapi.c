/*
 * STAND-IN for the GarriNo native engine library libvsapi.so; it is not the engine. Each JNI entry
 * point forwards to the static method of the same name of com.garrino.stub.Engine (in the same
 * fragment), which does the work in Java. Only the natives that the plug-in calls are here.
 */
#include "engine.h"

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_createControl(JNIEnv *env, jclass self, jlong a0, jstring a1, jobject a2)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "createControl", "(JLjava/lang/String;Ljava/lang/Object;)I"), a0, a1, a2);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_disposeControl(JNIEnv *env, jclass self, jint a0)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "disposeControl", "(I)I"), a0);
}

JNIEXPORT jstring JNICALL Java_com_garrino_swt_Editor_getBufferName(JNIEnv *env, jclass self, jint a0)
{
   return (jstring) (*env)->CallStaticObjectMethod(env, engine(env), method(env, "getBufferName", "(I)Ljava/lang/String;"), a0);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_getEndLine(JNIEnv *env, jclass self, jint a0)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "getEndLine", "(I)I"), a0);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_getLineOfOffsetNative(JNIEnv *env, jclass self, jint a0, jint a1)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "getLineOfOffsetNative", "(II)I"), a0, a1);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_getLineOffsetNative(JNIEnv *env, jclass self, jint a0)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "getLineOffsetNative", "(I)I"), a0);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_getLineOffsetNative2(JNIEnv *env, jclass self, jint a0, jint a1)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "getLineOffsetNative2", "(II)I"), a0, a1);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_getLineLength(JNIEnv *env, jclass self, jint a0, jint a1)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "getLineLength", "(II)I"), a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_garrino_swt_Editor_getLineText(JNIEnv *env, jclass self, jint a0, jint a1)
{
   return (jstring) (*env)->CallStaticObjectMethod(env, engine(env), method(env, "getLineText", "(II)Ljava/lang/String;"), a0, a1);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_getSelectedOffset(JNIEnv *env, jclass self, jint a0)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "getSelectedOffset", "(I)I"), a0);
}

JNIEXPORT jstring JNICALL Java_com_garrino_swt_Editor_getSelectedText(JNIEnv *env, jclass self, jint a0)
{
   return (jstring) (*env)->CallStaticObjectMethod(env, engine(env), method(env, "getSelectedText", "(I)Ljava/lang/String;"), a0);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_getSelectedTextLength(JNIEnv *env, jclass self, jint a0)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "getSelectedTextLength", "(I)I"), a0);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_getSelectionType(JNIEnv *env, jclass self, jint a0)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "getSelectionType", "(I)I"), a0);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_getStartLine(JNIEnv *env, jclass self, jint a0)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "getStartLine", "(I)I"), a0);
}

JNIEXPORT jstring JNICALL Java_com_garrino_swt_Editor_getText(JNIEnv *env, jclass self, jint a0, jint a1)
{
   return (jstring) (*env)->CallStaticObjectMethod(env, engine(env), method(env, "getText", "(II)Ljava/lang/String;"), a0, a1);
}

JNIEXPORT void JNICALL Java_com_garrino_swt_Editor_gotoLine(JNIEnv *env, jclass self, jint a0, jint a1, jint a2)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "gotoLine", "(III)V"), a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_garrino_swt_Editor_gotoPoint(JNIEnv *env, jclass self, jint a0, jint a1, jint a2)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "gotoPoint", "(III)V"), a0, a1, a2);
}

JNIEXPORT jboolean JNICALL Java_com_garrino_swt_Editor_hasSelection(JNIEnv *env, jclass self, jint a0)
{
   return (jboolean) (*env)->CallStaticBooleanMethod(env, engine(env), method(env, "hasSelection", "(I)Z"), a0);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_insertText(JNIEnv *env, jclass self, jint a0, jstring a1)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "insertText", "(ILjava/lang/String;)I"), a0, a1);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_insertText2(JNIEnv *env, jclass self, jint a0, jstring a1)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "insertText2", "(ILjava/lang/String;)I"), a0, a1);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_isDirty(JNIEnv *env, jclass self, jint a0)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "isDirty", "(I)I"), a0);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_isReadOnly(JNIEnv *env, jclass self, jint a0)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "isReadOnly", "(I)I"), a0);
}

JNIEXPORT void JNICALL Java_com_garrino_swt_Editor_setReadOnly(JNIEnv *env, jclass self, jint a0, jboolean a1)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "setReadOnly", "(IZ)V"), a0, a1);
}

JNIEXPORT void JNICALL Java_com_garrino_swt_Editor_replaceText(JNIEnv *env, jclass self, jint a0, jstring a1)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "replaceText", "(ILjava/lang/String;)V"), a0, a1);
}

JNIEXPORT void JNICALL Java_com_garrino_swt_Editor_resizeControl(JNIEnv *env, jclass self, jint a0, jint a1, jint a2, jint a3, jint a4)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "resizeControl", "(IIIII)V"), a0, a1, a2, a3, a4);
}

JNIEXPORT void JNICALL Java_com_garrino_swt_Editor_selectAndReveal(JNIEnv *env, jclass self, jint a0, jint a1, jint a2)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "selectAndReveal", "(III)V"), a0, a1, a2);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_setBufName(JNIEnv *env, jclass self, jint a0, jstring a1)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "setBufName", "(ILjava/lang/String;)I"), a0, a1);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_setEmulation(JNIEnv *env, jclass self, jint a0, jstring a1)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "setEmulation", "(ILjava/lang/String;)I"), a0, a1);
}

JNIEXPORT void JNICALL Java_com_garrino_swt_Editor_setFocus(JNIEnv *env, jclass self, jint a0)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "setFocus", "(I)V"), a0);
}

JNIEXPORT void JNICALL Java_com_garrino_swt_Editor_setText(JNIEnv *env, jclass self, jint a0, jstring a1)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "setText", "(ILjava/lang/String;)V"), a0, a1);
}

JNIEXPORT void JNICALL Java_com_garrino_swt_Editor_clearDirty(JNIEnv *env, jclass self, jint a0)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "clearDirty", "(I)V"), a0);
}

JNIEXPORT void JNICALL Java_com_garrino_swt_Editor_redo(JNIEnv *env, jclass self, jint a0)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "redo", "(I)V"), a0);
}

JNIEXPORT void JNICALL Java_com_garrino_swt_Editor_undo(JNIEnv *env, jclass self, jint a0)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "undo", "(I)V"), a0);
}

JNIEXPORT void JNICALL Java_com_garrino_swt_Editor_computeSize(JNIEnv *env, jclass self, jint a0, jintArray a1)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "computeSize", "(I[I)V"), a0, a1);
}

JNIEXPORT void JNICALL Java_com_garrino_swt_Editor_copy(JNIEnv *env, jclass self, jint a0)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "copy", "(I)V"), a0);
}

JNIEXPORT void JNICALL Java_com_garrino_swt_Editor_cut(JNIEnv *env, jclass self, jint a0)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "cut", "(I)V"), a0);
}

JNIEXPORT void JNICALL Java_com_garrino_swt_Editor_paste(JNIEnv *env, jclass self, jint a0)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "paste", "(I)V"), a0);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_setMarkerController(JNIEnv *env, jclass self, jint a0, jobject a1)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "setMarkerController", "(ILjava/lang/Object;)I"), a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_garrino_swt_Editor_getEmulation(JNIEnv *env, jclass self, jint a0)
{
   return (jstring) (*env)->CallStaticObjectMethod(env, engine(env), method(env, "getEmulation", "(I)Ljava/lang/String;"), a0);
}

JNIEXPORT void JNICALL Java_com_garrino_swt_Editor_startListeners(JNIEnv *env, jclass self, jint a0)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "startListeners", "(I)V"), a0);
}

JNIEXPORT void JNICALL Java_com_garrino_swt_Editor_removeListeners(JNIEnv *env, jclass self, jint a0)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "removeListeners", "(I)V"), a0);
}

JNIEXPORT void JNICALL Java_com_garrino_swt_Editor_getLineInfo(JNIEnv *env, jclass self, jint a0, jint a1, jobject a2)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "getLineInfo", "(IILjava/lang/Object;)V"), a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_garrino_swt_Editor_deleteLine(JNIEnv *env, jclass self, jint a0)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "deleteLine", "(I)V"), a0);
}

JNIEXPORT void JNICALL Java_com_garrino_swt_Editor_refresh(JNIEnv *env, jclass self, jint a0)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "refresh", "(I)V"), a0);
}

JNIEXPORT void JNICALL Java_com_garrino_swt_Editor_deleteText(JNIEnv *env, jclass self, jint a0, jint a1)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "deleteText", "(II)V"), a0, a1);
}

JNIEXPORT void JNICALL Java_com_garrino_swt_Editor_resetModifiedLine(JNIEnv *env, jclass self, jint a0)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "resetModifiedLine", "(I)V"), a0);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_getPLINE(JNIEnv *env, jclass self, jint a0)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "getPLINE", "(I)I"), a0);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_getCol(JNIEnv *env, jclass self, jint a0)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "getCol", "(I)I"), a0);
}

JNIEXPORT void JNICALL Java_com_garrino_swt_Editor_clearMarkers(JNIEnv *env, jclass self, jint a0)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "clearMarkers", "(I)V"), a0);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_addMarker(JNIEnv *env, jclass self, jint a0, jint a1, jint a2, jlong a3, jstring a4, jint a5)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "addMarker", "(IIIJLjava/lang/String;I)I"), a0, a1, a2, a3, a4, a5);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_replaceLine(JNIEnv *env, jclass self, jint a0, jstring a1, jint a2)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "replaceLine", "(ILjava/lang/String;I)I"), a0, a1, a2);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_doSave(JNIEnv *env, jclass self, jint a0)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "doSave", "(I)I"), a0);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_toSelectionStart(JNIEnv *env, jclass self, jint a0)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "toSelectionStart", "(I)I"), a0);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_toSelectionEnd(JNIEnv *env, jclass self, jint a0)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "toSelectionEnd", "(I)I"), a0);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_getStripTrailingSpaces(JNIEnv *env, jclass self, jint a0)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "getStripTrailingSpaces", "(I)I"), a0);
}

JNIEXPORT jstring JNICALL Java_com_garrino_swt_Editor_getLineEndings(JNIEnv *env, jclass self, jint a0)
{
   return (jstring) (*env)->CallStaticObjectMethod(env, engine(env), method(env, "getLineEndings", "(I)Ljava/lang/String;"), a0);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_savePos(JNIEnv *env, jclass self, jint a0)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "savePos", "(I)I"), a0);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_restorePos(JNIEnv *env, jclass self, jint a0, jint a1)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "restorePos", "(II)I"), a0, a1);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_getNumberOfLines(JNIEnv *env, jclass self, jint a0)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "getNumberOfLines", "(I)I"), a0);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_addError(JNIEnv *env, jclass self, jint a0, jint a1, jint a2, jstring a3)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "addError", "(IIILjava/lang/String;)I"), a0, a1, a2, a3);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_addWarning(JNIEnv *env, jclass self, jint a0, jint a1, jint a2, jstring a3)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "addWarning", "(IIILjava/lang/String;)I"), a0, a1, a2, a3);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_addTask(JNIEnv *env, jclass self, jint a0, jint a1, jint a2, jstring a3)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "addTask", "(IIILjava/lang/String;)I"), a0, a1, a2, a3);
}

JNIEXPORT void JNICALL Java_com_garrino_swt_Editor_deleteError(JNIEnv *env, jclass self, jint a0, jint a1)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "deleteError", "(II)V"), a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_garrino_swt_Editor_readFile(JNIEnv *env, jclass self, jint a0, jstring a1)
{
   return (jstring) (*env)->CallStaticObjectMethod(env, engine(env), method(env, "readFile", "(ILjava/lang/String;)Ljava/lang/String;"), a0, a1);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_openFile(JNIEnv *env, jclass self, jint a0, jstring a1)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "openFile", "(ILjava/lang/String;)I"), a0, a1);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_getEncoding(JNIEnv *env, jclass self, jint a0, jstring a1)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "getEncoding", "(ILjava/lang/String;)I"), a0, a1);
}

JNIEXPORT void JNICALL Java_com_garrino_swt_Editor_removePicType(JNIEnv *env, jclass self, jint a0, jint a1)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "removePicType", "(II)V"), a0, a1);
}

JNIEXPORT jint JNICALL Java_com_garrino_swt_Editor_addPic(JNIEnv *env, jclass self, jint a0, jint a1, jint a2, jint a3, jstring a4, jint a5)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "addPic", "(IIIILjava/lang/String;I)I"), a0, a1, a2, a3, a4, a5);
}

JNIEXPORT jint JNICALL Java_com_garrino_eclipse_GarriNoSystem_allocPicType(JNIEnv *env, jclass self)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "allocPicType", "()I"));
}

JNIEXPORT jint JNICALL Java_com_garrino_eclipse_GarriNoSystem_vsexecute(JNIEnv *env, jobject self, jint a0, jstring a1, jstring a2)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "vsexecute", "(ILjava/lang/String;Ljava/lang/String;)I"), a0, a1, a2);
}

JNIEXPORT jstring JNICALL Java_com_garrino_eclipse_GarriNoSystem_getConfig(JNIEnv *env, jobject self)
{
   return (jstring) (*env)->CallStaticObjectMethod(env, engine(env), method(env, "getConfig", "()Ljava/lang/String;"));
}

JNIEXPORT jint JNICALL Java_com_garrino_eclipse_GarriNoSystem_initialize(JNIEnv *env, jobject self, jstring a0, jstring a1, jlong a2, jobject a3)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "initialize", "(Ljava/lang/String;Ljava/lang/String;JLjava/lang/Object;)I"), a0, a1, a2, a3);
}

JNIEXPORT void JNICALL Java_com_garrino_eclipse_GarriNoSystem_cleanup(JNIEnv *env, jclass self)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "cleanup", "()V"));
}

JNIEXPORT jstring JNICALL Java_com_garrino_eclipse_GarriNoSystem_defUserConfigPath(JNIEnv *env, jclass self)
{
   return (jstring) (*env)->CallStaticObjectMethod(env, engine(env), method(env, "defUserConfigPath", "()Ljava/lang/String;"));
}

JNIEXPORT jstring JNICALL Java_com_garrino_eclipse_GarriNoSystem_rcToMessage(JNIEnv *env, jclass self, jint a0)
{
   return (jstring) (*env)->CallStaticObjectMethod(env, engine(env), method(env, "rcToMessage", "(I)Ljava/lang/String;"), a0);
}

JNIEXPORT jboolean JNICALL Java_com_garrino_eclipse_GarriNoSystem_findBuffer(JNIEnv *env, jclass self, jint a0, jint a1)
{
   return (jboolean) (*env)->CallStaticBooleanMethod(env, engine(env), method(env, "findBuffer", "(II)Z"), a0, a1);
}

JNIEXPORT jboolean JNICALL Java_com_garrino_eclipse_GarriNoSystem_isBufferModified(JNIEnv *env, jclass self, jint a0, jint a1)
{
   return (jboolean) (*env)->CallStaticBooleanMethod(env, engine(env), method(env, "isBufferModified", "(II)Z"), a0, a1);
}

JNIEXPORT jint JNICALL Java_com_garrino_eclipse_GarriNoSystem_getPropI(JNIEnv *env, jclass self, jint a0, jint a1)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "getPropI", "(II)I"), a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_garrino_eclipse_GarriNoSystem_getPropZ(JNIEnv *env, jclass self, jint a0, jint a1)
{
   return (jstring) (*env)->CallStaticObjectMethod(env, engine(env), method(env, "getPropZ", "(II)Ljava/lang/String;"), a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_garrino_eclipse_GarriNoSystem_getCurrentSymbolColoringScheme(JNIEnv *env, jclass self, jint a0)
{
   return (jstring) (*env)->CallStaticObjectMethod(env, engine(env), method(env, "getCurrentSymbolColoringScheme", "(I)Ljava/lang/String;"), a0);
}

JNIEXPORT jboolean JNICALL Java_com_garrino_eclipse_GarriNoSystem_getSymbolColoringEnabled(JNIEnv *env, jclass self, jint a0)
{
   return (jboolean) (*env)->CallStaticBooleanMethod(env, engine(env), method(env, "getSymbolColoringEnabled", "(I)Z"), a0);
}

JNIEXPORT jboolean JNICALL Java_com_garrino_eclipse_GarriNoSystem_getSymbolColoringSupported(JNIEnv *env, jclass self, jint a0)
{
   return (jboolean) (*env)->CallStaticBooleanMethod(env, engine(env), method(env, "getSymbolColoringSupported", "(I)Z"), a0);
}

JNIEXPORT jboolean JNICALL Java_com_garrino_eclipse_GarriNoSystem_getHighlightUnidentifiedSymbols(JNIEnv *env, jclass self, jint a0)
{
   return (jboolean) (*env)->CallStaticBooleanMethod(env, engine(env), method(env, "getHighlightUnidentifiedSymbols", "(I)Z"), a0);
}

JNIEXPORT jstring JNICALL Java_com_garrino_eclipse_GarriNoSystem_getCompatibleSchemes(JNIEnv *env, jclass self, jint a0)
{
   return (jstring) (*env)->CallStaticObjectMethod(env, engine(env), method(env, "getCompatibleSchemes", "(I)Ljava/lang/String;"), a0);
}

JNIEXPORT jboolean JNICALL Java_com_garrino_eclipse_GarriNoSystem_isBackgroundTaggingEnabled(JNIEnv *env, jclass self)
{
   return (jboolean) (*env)->CallStaticBooleanMethod(env, engine(env), method(env, "isBackgroundTaggingEnabled", "()Z"));
}

JNIEXPORT jint JNICALL Java_com_garrino_eclipse_GarriNoSystem_getDefVarInt(JNIEnv *env, jclass self, jstring a0)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "getDefVarInt", "(Ljava/lang/String;)I"), a0);
}

JNIEXPORT jboolean JNICALL Java_com_garrino_eclipse_GarriNoSystem_getHorizScroll(JNIEnv *env, jclass self, jint a0)
{
   return (jboolean) (*env)->CallStaticBooleanMethod(env, engine(env), method(env, "getHorizScroll", "(I)Z"), a0);
}

JNIEXPORT void JNICALL Java_com_garrino_eclipse_GarriNoSystem_setErrorColor(JNIEnv *env, jclass self, jint a0, jint a1, jint a2)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "setErrorColor", "(III)V"), a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_garrino_eclipse_GarriNoSystem_setWarningColor(JNIEnv *env, jclass self, jint a0, jint a1, jint a2)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "setWarningColor", "(III)V"), a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_garrino_eclipse_GarriNoSystem_setErrorStyle(JNIEnv *env, jclass self, jint a0)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "setErrorStyle", "(I)V"), a0);
}

JNIEXPORT void JNICALL Java_com_garrino_eclipse_GarriNoSystem_setWarningStyle(JNIEnv *env, jclass self, jint a0)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "setWarningStyle", "(I)V"), a0);
}

JNIEXPORT jint JNICALL Java_com_garrino_eclipse_GarriNoSystem_getInsertMode(JNIEnv *env, jclass self, jint a0, jint a1)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "getInsertMode", "(II)I"), a0, a1);
}

JNIEXPORT jint JNICALL Java_com_garrino_eclipse_GarriNoSystem_setFocus(JNIEnv *env, jclass self, jint a0)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "setFocus", "(I)I"), a0);
}

JNIEXPORT jstring JNICALL Java_com_garrino_eclipse_GarriNoSystem_getSupportedExtensions(JNIEnv *env, jobject self)
{
   return (jstring) (*env)->CallStaticObjectMethod(env, engine(env), method(env, "getSupportedExtensions", "()Ljava/lang/String;"));
}

JNIEXPORT jint JNICALL Java_com_garrino_menu_MenuAPI_getMenuItemCount(JNIEnv *env, jclass self, jint a0)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "getMenuItemCount", "(I)I"), a0);
}

JNIEXPORT jint JNICALL Java_com_garrino_menu_MenuAPI_getMenuState(JNIEnv *env, jclass self, jint a0, jint a1, jobject a2)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "getMenuState", "(IILjava/lang/Object;)I"), a0, a1, a2);
}

JNIEXPORT jint JNICALL Java_com_garrino_menu_MenuAPI_createMenu(JNIEnv *env, jclass self, jint a0, jint a1, jstring a2, jstring a3, jstring a4, jstring a5, jstring a6, jboolean a7)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "createMenu", "(IILjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)I"), a0, a1, a2, a3, a4, a5, a6, a7);
}

JNIEXPORT jint JNICALL Java_com_garrino_menu_MenuAPI_createSubMenu(JNIEnv *env, jclass self, jint a0, jint a1, jstring a2, jstring a3)
{
   return (jint) (*env)->CallStaticIntMethod(env, engine(env), method(env, "createSubMenu", "(IILjava/lang/String;Ljava/lang/String;)I"), a0, a1, a2, a3);
}

JNIEXPORT void JNICALL Java_com_garrino_menu_MenuAPI_deleteMenu(JNIEnv *env, jclass self, jint a0, jint a1)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "deleteMenu", "(II)V"), a0, a1);
}

JNIEXPORT void JNICALL Java_com_garrino_swt_VisualSlickEditorPart_setViewController(JNIEnv *env, jobject self, jint a0, jobject a1)
{
   (*env)->CallStaticVoidMethod(env, engine(env), method(env, "setViewController", "(ILjava/lang/Object;)V"), a0, a1);
}
