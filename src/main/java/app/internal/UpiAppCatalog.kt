/*
 * Holds a fixed list of UPI-capable package names. It also turns a set of AppInfo records into a
 * JSON array with one object per app, carrying its package, name and version fields.
 */
package app.internal

import org.json.JSONArray
import org.json.JSONObject
import models.AppInfo

object UpiAppCatalog {

/**
 * A new list is built on each call. It holds names only; nothing here checks whether any of these
 * apps is installed.
 */
fun getUpiAppPackages(): List<String> = listOf(
    "com.google.android.apps.nbu.paisa.user",
    "com.phonepe.app",
    "net.one97.paytm",
    "com.paytmmall",
    "in.org.npci.upiapp",
    "in.amazon.mShop.android.shopping",
    "com.csam.icici.bank.imobile",
    "indwin.c3.shareapp",
    "com.sbi.upi",
    "com.myairtelapp",
    "com.icicibank.pockets",
    "com.snapwork.hdfc",
    "com.mobikwik_new",
    "com.upi.axispay",
    "com.axis.mobile",
    "com.freecharge.android",
    "com.samsung.android.spay",
    "com.dreamplug.androidapp",
    "com.bankofbaroda.upi",
    "com.whatsapp.w4b",
    "com.mycompany.kvb",
    "com.fss.jnkpsp",
    "com.fss.idfcpsp",
    "com.YesBank",
    "com.microsoft.mobile.polymer",
    "com.mgs.induspsp",
    "ai.wizely.android",
    "com.dbs.in.digitalbank",
    "com.rblbank.mobank",
    "com.citrus.citruspay",
    "com.SIBMobile",
    "com.whatsapp",
    "com.truecaller",
    "com.olacabs.customer",
    "com.msf.angelmobile",
    "com.fundsindia",
    "com.muthootfinance.imuthoot",
    "com.angelbroking.angelwealth",
    "org.altruist.BajajExperia",
    "in.bajajfinservmarkets.app",
    "com.fss.iob6",
)

fun appInfoToJson(list: Set<AppInfo>): JSONArray {
    // Each put returns the same JSONObject, so the chain builds one object per app, in the set's
    // iteration order.
    val jsonList = list.map {
        JSONObject().put("package_name", it.packageName)
            .put("name", it.appName)
            .put("version_name", it.versionName)
            .put("version_code", it.versionCode)
    }
    // An empty set gives an empty JSON array.
    return JSONArray(jsonList)
}
}
