/*
 * Gathers the int codes and limits of the session protocol layer in one holder with no state or
 * methods. Every member is a public static final int set from a constant expression. The compiler
 * therefore inlines each value into every class that reads it, so changing a value means
 * recompiling those classes too. Several names are defined from others and share their value, so a
 * test for one of them also matches the others.
 */
package obvafen.sequelink.proxyserver;

public class SPDU_Constants {

	public static final int SENHNETW_VERSION = 0x00010001;

	/**
	 * Version flags are single bits (1, 2 and 4), so they combine with | and are tested with &.
	 */
	public static final int kSENH_VersionONE = 0x01;
	public static final int kSENH_VersionTWO = 0x02;
	public static final int kSENH_VersionTHR = 0x04;

	/**
	 * Equal to kSENH_VersionONE, so ANDing a version set with this mask keeps bit 0 only; for
	 * example 0x07 & mask gives 0x01.
	 */
	public static final int kSENH_VersionMask = kSENH_VersionONE;

	public static final int kSENH_SelectorLen = 32;
	public static final int kSENH_IdentLen = 64;
	public static final int kSENH_UserDataLen = 254;
	public static final int kSENH_AbortDataLen = 9;

	public static final int kSENH_ComRefLen = 64;
	public static final int kSENH_UsrRefLen = 64;
	public static final int kSENH_AddRefLen = 4;

	public static final int kSENH_UAMDataLen = 254;
	public static final int kSENH_UserNameLen = 40;
	public static final int kSENH_PassWordLen = 31;

	/**
	 * TSDU sizes run from 64 up to 65535, the largest unsigned 16-bit value. kINF_SENH_TSDUSIZE is
	 * 0, below that minimum, so it never equals a size inside the range.
	 */
	public static final int kMIN_SENH_TSDUSIZE = 64; /*
													  * Minimum Size for TSDUs
													  */
	public static final int kMAX_SENH_TSDUSIZE = 65535; /*
													 * Maximum Size for TSDUs
													 */
	public static final int kINF_SENH_TSDUSIZE = 0; /*
												 * Maximum Size for TSDUs
												 */

	public static final int kSI_CONNECT = 13; // (x0d)
	public static final int kSI_ACCEPT = 14; // (x0e)
	public static final int kSI_REFUSE = 12; // (x0c)

	/**
	 * kSI_MIDDLE, kSI_END, kSI_BEGIN and kSI_SINGLE are 0xf0, 0xf2, 0xf4 and 0xf6. They share the
	 * high bits 0xf0 and differ only in bits 1 and 2, with bit 0 clear.
	 */
	public static final int kSI_SINGLE = 0xf6; // (xf6)
	public static final int kSI_BEGIN = 0xf4; // (xf4)
	public static final int kSI_MIDDLE = 0xf0; // (xf0)
	public static final int kSI_END = 0xf2; // (xf2)

	public static final int kSI_GT = 1; // (x01)
	/**
	 * Because kSI_ND and kSI_GT are both 1, a switch on these codes cannot list both as case
	 * labels; the compiler rejects the duplicate.
	 */
	public static final int kSI_ND = 1; // (x01) an alias of kSI_GT

	/**
	 * Each _GDT code is its base code with bit 0 set: 0xf6 | 1 = 0xf7 and 0xf2 | 1 = 0xf3.
	 */
	public static final int kSI_SINGLE_GDT = 0xf7; // (xf7)
	public static final int kSI_END_GDT = 0xf3; // (xf3)

	public static final int kSI_ABORT = 25; // (x19)
	public static final int kSI_ABORTACC = 26; // (x1a)

	public static final int kSI_FINISH = 9; // (x09)
	public static final int kSI_DISC = 10; // (x0A)

	public static final int kSI_NOTFIN = 8; // (x08)
	public static final int kSI_PT = 2; // (x02)
	public static final int kSI_EXPDATA = 5; // (x05)
	public static final int kSI_TYPEDATA = 33; // (x21)
	public static final int kSI_EXCDATA = 48; // (x30)
	/**
	 * kSI_EXCRPT is 0, the same value as kTermTAG and kRQ_EMPTY in other groups.
	 */
	public static final int kSI_EXCRPT = 0; // (x00)
	/**
	 * 0xff is the largest one-byte value, and no other kSI_ name here uses it.
	 */
	public static final int kSI_STOPPROXY = 0xff; // (xff)

	/**
	 * Requirement flags are distinct bits (0x01, 0x02, 0x04, 0x80, 0x200 and 0x400), so they
	 * combine with |, and kRQ_EMPTY is the set with no bits. The last two lie above bit 7, so a
	 * set holding them does not fit in one byte.
	 */
	public static final int kRQ_EMPTY = 0x00;
	public static final int kRQ_HALFDUPLEX = 0x01;
	public static final int kRQ_FULLDUPLEX = 0x02;
	public static final int kRQ_EXPEDITED = 0x04;
	public static final int kRQ_NEGOTIATED = 0x80;
	public static final int kRQ_EXPECTION = 0x200; /* Expection reports */
	public static final int kRQ_TYPEDATA = 0x400; /* Typed data xfer */

	/**
	 * The default requirement set is half duplex alone, value 1.
	 */
	public static final int kRQ_DEFAULT = kRQ_HALFDUPLEX;

	/**
	 * These 18 tag values are all distinct, and each fits in one unsigned byte, the largest being
	 * 201.
	 */
	public static final int kVersionTAG = 22; // (x16)
	public static final int kMaxTSDUSizesTAG = 21; // (x15)

	public static final int kCallingSelectorTAG = 51; // (x33)
	public static final int kCalledSelectorTAG = 52; // (x34)
	public static final int kRequirementsTAG = 20; // (x14)
	public static final int kIdentTAG = 8; // (x08)
	public static final int kUserDataTAG = 193; // (xc1)

	public static final int kDisConTAG = 17; // (x11)
	public static final int kReflectTAG = 49; // (x31)
	public static final int kRejectCodeTAG = 50; // (x32)

	public static final int kUAMTAG = 200; // (xc8)
	public static final int kCompModeTAG = 201; // (xc9)

	public static final int kConnIDGrpTAG = 1; // (x01)
	public static final int kUserRefTAG = 10; // (x0A)
	public static final int kCommonRefTAG = 11; // (x0B)

	public static final int kAddRefTAG = 12; // (x0C)
	public static final int kTokenSetTAG = 26; // (x1a)
	public static final int kTermTAG = 0; // (x00)

	/**
	 * kRJ_BASE is 128, bit 7. The six names from kRJ_SERVICE to kRJ_REASON all equal it, while the
	 * user reject codes below run from 0 to 5 and stay under it.
	 */
	public static final int kRJ_BASE = 128; // (0x80)

	public static final int kRJ_SERVICE = kRJ_BASE; /* put after session accepted */
	public static final int kRJ_SSUSER = kRJ_SERVICE;
	public static final int kRJ_CONGEST = kRJ_SERVICE;
	public static final int kRJ_VERSION = kRJ_SERVICE;

	public static final int kRJ_NOREASON = kRJ_SERVICE;
	public static final int kRJ_REASON = kRJ_SERVICE;

	public static final int kRJ_NOTSPECIFIED = 0;
	public static final int kRJ_CONGESTION = kRJ_NOTSPECIFIED + 1;
	public static final int kRJ_REJECTED = kRJ_NOTSPECIFIED +2;
	public static final int kRJ_NOTAUTH = kRJ_NOTSPECIFIED +3;
	public static final int kRJ_ERRAUTH = kRJ_NOTSPECIFIED +4;
	public static final int kRJ_LICENSE = kRJ_NOTSPECIFIED +5;
	/*
	 * Aliases
	 */

	public static final int kRJ_USER_MIN = kRJ_NOTSPECIFIED;
	/**
	 * kRJ_USER_MIN and kRJ_USER_MAX bound the user codes inclusively, 0 to 5, matching
	 * kRJ_NOTSPECIFIED through kRJ_LICENSE.
	 */
	public static final int kRJ_USER_MAX = kRJ_NOTSPECIFIED +5;

	/**
	 * Disconnect flags are bits 0 to 4, with values 1, 2, 4, 8 and 16.
	 */
	public static final int kAB_DISC_RELEASE = (1 << 0);
	public static final int kAB_DISC_USER = (1 << 1);
	public static final int kAB_DISC_PROTO = (1 << 2);
	public static final int kAB_DISC_UNKNOWN = (1 << 3);
	public static final int kAB_DISC_PICS = (1 << 4);

	/**
	 * Equal to kAB_DISC_RELEASE, so ANDing a flag set with it keeps only bit 0; for example 0x13 &
	 * mask gives 1.
	 */
	public static final int kAB_DISC_MASK = kAB_DISC_RELEASE;

	public static final int kDATATOKEN_BIT = (1 << 0);
	public static final int kRLSTOKEN_BIT = (1 << 6);

	/**
	 * Only the data token bit counts as valid, so masking with this clears kRLSTOKEN_BIT (0x40).
	 */
	public static final int kVALID_TOKEN_BITS = (kDATATOKEN_BIT);

	/**
	 * 0xaa is binary 10101010, bits 1, 3, 5 and 7, so it overlaps neither kDATATOKEN_BIT (bit 0)
	 * nor kRLSTOKEN_BIT (bit 6).
	 */
	public static final int kRES_TOKEN_BITS = 0xaa;

	/**
	 * Abort source flags are bits 0 to 3, with 0 for unknown; kSRC_REFUSE takes bit 4 in the same
	 * set.
	 */
	public static final int kABSRC_UNKNOWN = (0);
	public static final int kABSRC_REMOTE = (1 << 0);
	public static final int kABSRC_LOCAL = (1 << 1);
	public static final int kABSRC_TRANSPORT = (1 << 2);
	public static final int kABSRC_USER = (1 << 3);
	public static final int kSRC_REFUSE = (1 << 4);

	/**
	 * kABSRC_NONE is the same 0 as kABSRC_UNKNOWN, so an empty source set reads as either name.
	 */
	public static final int kABSRC_NONE = kABSRC_UNKNOWN;


	/**
	 * Apart from kPABR_NOREASON and kPABR_TDISCON, each code repeats one value in its high and low
	 * byte, from 0x02 to 0x05.
	 */
	public static final int kPABR_NOREASON = 0x0000; /* Undefined reason */
	public static final int kPABR_TDISCON = 0x0100; /* Underlying T interface disconnected */
	public static final int kPABR_INV_SSDU_SIZE = 0x0202; /* SSDU length incorrect for SPDU type */
	public static final int kPABR_UNEXPT_SSDU = 0x0303; /* Unexected SSDU */
	public static final int kPABR_INV_SSDU_PARAM = 0x0404; /* Invalid SSDU parameters */
	public static final int kPABR_SSDU_OUT_SEQ = 0x0505; /* SSDU out of sequence */

	/* Extensions for UAMs */

	public static final int kSENH_UAM_NONE = (0);
	/**
	 * kSENH_UAM_ANY_MAX is 255 and kSENH_UAM_MAX is 65535, the largest unsigned 8-bit and 16-bit
	 * values. The named types 0, 1, 2 and 127 lie under both.
	 */
	public static final int kSENH_UAM_CLEAR = (1);
	public static final int kSENH_UAM_SCRABBLED = (2);
	public static final int kSENH_UAM_LATER = (127);
	public static final int kSENH_UAM_ANY_MAX = (255);
	public static final int kSENH_UAM_MAX = (65535);

	/**
	 * UAM capability flags are bits 0 to 2, with 0 meaning unsupported.
	 */
	public static final int kAMGR_UAM_UNSUPPORTED = (0);
	public static final int kAMGR_UAM_PARAMETERS = (1 << 0);
	public static final int kAMGR_UAM_VERIFICATION = (1 << 1);
	public static final int kAMGR_UAM_INTEGRATED = (1 << 2);

	/* Protocol ids */

	public static final int kPROTOID_MIN = 1;
	/**
	 * kPROTOID_MIN is 1, so kPROTOID_UNSPEC (0) lies below the range. The named protocols, 2 to
	 * 16, are all no greater than kPROTOID_RES_MAX (22), and kPROTOID_MAX is 65535.
	 */
	public static final int kPROTOID_UNSPEC = 0;
	public static final int kPROTOID_TCP = 2;
	public static final int kPROTOID_DECNET = 12;
	public static final int kPROTOID_SNA = 13;
	public static final int kPROTOID_APPLETALK = 16;
	public static final int kPROTOID_RES_MAX = 22;
	public static final int kPROTOID_MAX = 65535;

	/* Option ids */

	public static final int kOCPID_LOC_SEL = 1;
	public static final int kOCPID_REM_SEL = 2;
	public static final int kOCPID_FU_UNITS = 3;
	public static final int kOCPID_INI_TOKENS = 4;
	public static final int kOCPID_COM_REF = 5;
	public static final int kOCPID_USR_REF = 6;
	public static final int kOCPID_ADD_REF = 7;
	/**
	 * kOCPID_SES_BEGIN and kOCPID_SES_END bound ids 1 to 7 inclusively, which covers
	 * kOCPID_LOC_SEL through kOCPID_ADD_REF. BEGIN shares the value 1 with kOCPID_LOC_SEL, and END
	 * shares 7 with kOCPID_ADD_REF.
	 */
	public static final int kOCPID_SES_BEGIN = 1;
	public static final int kOCPID_SES_END = 7;
	public static final int kOCPID_UAMTYPE = 0x100;
	public static final int kOCPID_USERNAME = 0x101;
	public static final int kOCPID_PASSWORD = 0x102;
	/**
	 * UAM ids run from 0x100 to 0x102, so an id is in the UAM group when BEGIN <= id <= END; for
	 * example kOCPID_USERNAME, 0x101, is inside.
	 */
	public static final int kOCPID_UAM_BEGIN = 0x100;
	public static final int kOCPID_UAM_END = 0x102;
	/**
	 * IP and TCP ids exceed 16 bits (0x20100 is 131328), unlike the other option ids.
	 */
	public static final int kOCPID_IP_ADDR = 0x20100;
	public static final int kOCPID_IP_HOSTNAME = 0x20101;
	public static final int kOCPID_TCP_PORT = 0x20200;
	public static final int kOCPID_TCP_SRVC = 0x20201;
	public static final int kOCPID_TCP_SNDBUF = 0x20401;
	public static final int kOCPID_TCP_RCVBUF = 0x20402;
	public static final int kOCPID_TCP_NODELAY = 0x20403;
	public static final int kOCPID_TCP_SODEBUG = 0x20404;
	/**
	 * The TCP range 0x20100 to 0x20404 also holds the IP address and hostname ids, since
	 * kOCPID_IP_ADDR equals kOCPID_TCP_BEGIN.
	 */
	public static final int kOCPID_TCP_BEGIN = 0x20100;
	public static final int kOCPID_TCP_END = 0x20404;

	/* Result codes */

	public static final int SENH_SUCCESS = 0;
	/**
	 * Zero means success. Each SENH_ name after SENH_ERRORSTART is defined as SENH_ERRORSTART
	 * itself, so all of them hold 12800 and compare equal to each other.
	 */
	public static final int SENH_ERRORSTART = 12800;
	public static final int SENH_W_BUFFEROVF = SENH_ERRORSTART;
	public static final int SENH_ERR_SESSION_CLOSED = SENH_ERRORSTART;
	public static final int SENH_ERR_ABORTED = SENH_ERRORSTART;
	public static final int SENH_ERR_SYNTAX = SENH_ERRORSTART;
	public static final int SENH_ERR_BUSY = SENH_ERRORSTART;
	public static final int SENH_SEV_BADUBUF = SENH_ERRORSTART;
	public static final int SENH_SEV_INVSESSION = SENH_ERRORSTART;
	public static final int SENH_SEV_BADFLAGS = SENH_ERRORSTART;
	public static final int SENH_SEV_BADPARAMS = SENH_ERRORSTART;
	public static final int SENH_ERR_BADLSTATE = SENH_ERRORSTART;
	public static final int SENH_ERR_BADPRIM = SENH_ERRORSTART;
	public static final int SENH_W_NODATA = SENH_ERRORSTART;
	public static final int SENH_ERR_AGAIN_NOMEM = SENH_ERRORSTART;
	public static final int SENH_AGAIN_FLOW = SENH_ERRORSTART;
	public static final int SENH_AGAIN_DATA_PENDING = SENH_ERRORSTART;
	public static final int SENH_ERR_TINIT = SENH_ERRORSTART;
	public static final int SENH_ERR_TCON = SENH_ERRORSTART;
	public static final int SENH_ERR_TSYNC = SENH_ERRORSTART;
	public static final int SENH_ERR_SSYNC = SENH_ERRORSTART;
	public static final int SENH_ERR_TLISTEN = SENH_ERRORSTART;
	public static final int SENH_SEV_INTERNAL = SENH_ERRORSTART;
	public static final int SENH_FF_ERRORSTART = SENH_ERRORSTART;
	public static final int SENH_I_RECVDISC = SENH_ERRORSTART;
	public static final int SENH_I_MORE_MSG = SENH_ERRORSTART;
	public static final int SENH_SEV_INV_IND = SENH_ERRORSTART;
	public static final int SENH_ERR_REFUSED = SENH_ERRORSTART;

	/**
	 * SSPN_BADUSERNAME is 1020, apart from the 12800 value of the SENH_ codes.
	 */
	public static final int SSPN_BADUSERNAME = 1020;

	/* Option parameter results */

	public static final int OCPAR_OK = 0;
	/**
	 * Zero is success and each failure is a distinct negative value from -1 to -5, so a result
	 * below zero marks any error.
	 */
	public static final int OCPAR_ERR_INV_PROTO = -1;
	public static final int OCPAR_ERR_INV_OCPID = -2;
	public static final int OCPAR_ERR_INV_PARAM = -3;
	public static final int OCPAR_ERR_INV_LEN = -4;
	public static final int OCPAR_ERR_RESOLVE = -5;
}
