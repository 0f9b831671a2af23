package ads

import com.qq.e.comm.util.AdError

/**
 * A GDT ad error as handed to the mediation caller (value key 50006).
 */
class AdErrorInfo(val adError: AdError?)
