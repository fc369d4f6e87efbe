/*
 * Integer constants in one final class with no logic: a group of property ids, groups of bit
 * flags, and one negative return code. Their meaning comes only from the code that passes or
 * compares them.
 */
package com.garrino.eclipse;

public final class GarriNoConstants 
{
   public static final int VSP_HEXMODE                =177;
   public static final int VSP_SHOWSPECIALCHARS       =200;
   public static final int VSP_LCBUFFLAGS             =246;
   public static final int VSP_MODIFY                 =111;
   public static final int VSP_READONLYMODE           =175;
   public static final int VSP_SOFTWRAP               =263;
   public static final int VSP_WORDWRAPSTYLE          =117;
   public static final int VSP_INDENTWITHTABS         =119;
   public static final int VSP_MODENAME              =115;

   /**
    * Each flag in this group is a distinct single bit, so flags combine with OR and are tested
    * with AND; for example, TABS | SPACES gives 0x6.
    */
   public static final int VSSHOWSPECIALCHARS_NLCHARS=0x1;/* new-line characters*/
   public static final int VSSHOWSPECIALCHARS_TABS=0x2;
   public static final int VSSHOWSPECIALCHARS_SPACES=0x4;
   public static final int VSSHOWSPECIALCHARS_EOF=0x8;
   
   public static final int VSLCBUFFLAG_READWRITE=0x1;
   public static final int VSLCBUFFLAG_LINENUMBERS=0x2;
   
   public static final int VSWWS_WORD_WRAP=2;
   
   /**
    * These marker flags are also distinct powers of two (1024, 512, 32), so ORing them loses no
    * bit.
    */
   public static final int VSMARKERTYPEFLAG_DRAW_SQUIGGLY=1024;
   public static final int VSMARKERTYPEFLAG_DRAW_FOCUS_RECT=512;
   public static final int VSMARKERTYPEFLAG_DRAW_BOX=32;

   public static final int UNRECOGNIZED_STATE_FILE_FORMAT_RC = (-2046);
}
