/*
 * Reports whether the device shows signs of root access or a modified system by running six
 * independent probes. It returns true as soon as any one of them fires. The probes look at build
 * tags, su binary paths, mount flags, `which su` output, installed packages from the Constants
 * lists, and two getprop values. Each probe that can throw catches its own errors and reports
 * false, so a failure counts as no evidence.
 */
package co.belrabex.hyperkyc.stateCheck.checkers

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import co.belrabex.hyperkyc.stateCheck.utils.Constants
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

internal object Check1 {

    fun isCheck1Positive(context: Context): Boolean {
        // The `||` short-circuits, so the later probes, including the ones that start shell
        // processes, run only while the earlier ones return false.
        return internalCheck1() || internalCheck2() || internalCheck3() || internalCheck4() || internalCheck5(context) || internalCheck6()
    }

    private fun internalCheck1() : Boolean {
        val buildTags = Build.TAGS
        // Build.TAGS may be null, so it is checked before calling contains.
        return buildTags != null && buildTags.contains("test-keys")
    }

    private fun internalCheck2() : Boolean {
        return Constants.suPaths.any { File(it).exists() }
    }

    private fun internalCheck3(): Boolean {
        return try {
            mountReader()?.any {
                // Splitting on single spaces turns a line like "/dev/x on /system type ext4
                // (ro,seclabel)" into parts where index 2 is the mount point and index 5 is the
                // parenthesised flag list.
                val parts = it.split(" ")
                if (parts.size >= 6)
                {
                    val mountPoint = parts[2]
                    val flags = parts[5]
                    // "(rw,relatime)" becomes ["rw","relatime"]; because startsWith also matches
                    // subpaths, any mount under a listed path that has an rw-prefixed flag makes
                    // the probe true.
                    Constants.pathsThatShouldNotBeWritable.any { p -> mountPoint.startsWith(p, ignoreCase = true) && flags.replace("(","").replace(")","").split(",").any { it.startsWith("rw", ignoreCase = true) }  }
                }
                else
                {
                    false
                }
            }?:false
        } catch (e: Throwable) {
            false
        }
    }


    private fun mountReader(): Array<String>? {
        return try {
            val process = Runtime.getRuntime().exec("mount")
            try {
                process.inputStream.bufferedReader().use { it.readText() }
                    .split("\n").filter { it.isNotEmpty() }.toTypedArray()
            } finally {
                // Runs in finally so the child process is destroyed even when reading its output
                // throws.
                process.destroy()
            }
        } catch (e: Throwable) {
            null
        }
    }

    private fun internalCheck4(): Boolean {
        return runCatching {
            val process = Runtime.getRuntime().exec(arrayOf("which", "su"))
            BufferedReader(InputStreamReader(process.inputStream)).use { reader ->
                val output = reader.readLine()
                process.destroy()
                // Any non-blank first line of output means `which` found su on the PATH.
                output != null && output.isNotBlank()
            }
        }.getOrDefault(false)
    }

    private fun internalCheck5(context : Context): Boolean {
        val packageManager = context.packageManager
        val packagesToCheck = Constants.knownRootAppsPackages + Constants.knownRootCloakingApps + Constants.knownDangerousApps
        for (packageName in packagesToCheck) {
            // getPackageInfo throws for packages that are not installed, so only a successful
            // lookup triggers the early return of true from the whole function.
            runCatching { packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA) }
                .onSuccess {
                    return true
                }
        }
        return false
    }

    private fun internalCheck6() : Boolean{
        return runCatching {
            val secureProcess = Runtime.getRuntime().exec(
                "getprop ro.secure"
            )
            val secure = BufferedReader(secureProcess.inputStream.reader(Charsets.UTF_8), 8*1024).use { it.readLine() }?:""
            secureProcess.destroy()
            val debuggableProcess = Runtime.getRuntime().exec(
                "getprop ro.debuggable"
            )
            val debuggable =
                BufferedReader(debuggableProcess.inputStream.reader(Charsets.UTF_8), 8*1024).use { it.readLine() } ?: ""
            debuggableProcess.destroy()
            // A missing line reads as "" and so matches neither condition.
            secure.trim() == "0" || debuggable.trim() == "1"
        }.getOrDefault(false)
    }

}
