package co.belrabex.hyperkyc.stateCheck.checkers

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.InetSocketAddress
import java.net.Socket

object Check2 {

    // Reads the local ports listed in /proc/net/tcp (hex encoded), skipping the header line
    private fun getOpenTcpPorts(): List<Int> {
        return try {
            File("/proc/net/tcp").useLines { lines ->
                lines.drop(1)
                    .mapNotNull {
                        // Trimming first keeps the leading padding from becoming an empty first
                        // field, so parts[1] stays the address column.
                        val parts = it.trim().split("\\s+".toRegex())
                        if (parts.size > 1) {
                            val addrParts = parts[1].split(":")
                            // parts[1] is the local address as hex IP and hex port, so
                            // "0100007F:69A2" yields 0x69A2 = 27042; a malformed port gives null
                            // and is dropped.
                            if (addrParts.size == 2) addrParts[1].toIntOrNull(16) else null
                        } else {
                            null
                        }
                    }.toList()
            }
        } catch (e: Throwable) {
            // Any read or parse failure gives an empty list, so check 4 probes nothing and reports
            // false.
            emptyList()
        }
    }

    // Method 1: Check for frida-server in running processes
    private fun internalCheck1(): Boolean {
        return try {
            val process = Runtime.getRuntime().exec("ps")
            try {
                BufferedReader(InputStreamReader(process.inputStream)).useLines { lines ->
                    lines.any { it.lowercase().contains("frida-server") }
                }
            } finally {
                process.outputStream.close()
                process.errorStream.close()
                process.destroy()
            }
        } catch (e: Throwable) {
            false
        }
    }

    // Method 2: Check /proc/self/maps for frida-related entries
    private fun internalCheck2(): Boolean {
        return try {
            File("/proc/self/maps").useLines { lines ->
                lines.any { line ->
                    line.lowercase().contains("frida")
                }
            }
        } catch (e: Throwable) {
            false
        }
    }

    // Method 3: Check for default frida server port 27042 on localhost
    private fun internalCheck3(): Boolean {
        return try {
            Socket().use { socket ->
                socket.connect(InetSocketAddress("127.0.0.1", 27042), 2000)
                true
            }
        } catch (e: Throwable) {
            false
        }
    }

    // Method 4: Check every open local TCP port for a Frida reply to an authentication handshake
    private fun internalCheck4(): Boolean {
        val openPorts = getOpenTcpPorts()
        for (port in openPorts) {
            val isFrida = try {
                Socket("127.0.0.1", port).use { socket ->
                    socket.soTimeout = 1000
                    // The output stream is left open: closing it would close the socket before the reply is read
                    val out = socket.getOutputStream()
                    val authRequest = "AUTH ANONYMOUS\r\n"
                    out.write(authRequest.toByteArray(Charsets.UTF_8))
                    out.flush()

                    val buffer = ByteArray(1024)
                    // Only one read is made. End of stream (-1) or nothing read counts as no
                    // match, and a read past the 1 s timeout throws and is caught as false.
                    val bytesRead = socket.getInputStream().read(buffer)
                    if (bytesRead > 0) {
                        val response = String(buffer, 0, bytesRead, Charsets.UTF_8)
                        response.contains("OK")
                    } else {
                        false
                    }
                }
            } catch (e: Throwable) {
                false
            }
            // Stops at the first port whose reply contains "OK". Ports listed more than once are
            // probed again.
            if (isFrida) return true
        }
        return false
    }

    // Method 5: Check /proc/self/maps for LIBFRIDA or frida entries
    private fun internalCheck5(): Boolean {
        return try {
            File("/proc/self/maps").useLines { lines ->
                lines.any { line ->
                    line.contains("LIBFRIDA") || line.lowercase().contains("frida")
                }
            }
        } catch (e: Throwable) {
            false
        }
    }

    // Method 6: Check for Xposed Framework presence via class lookup
    private fun internalCheck6(): Boolean {
        return try {
            Class.forName("de.robv.android.xposed.XposedBridge")
            true
        } catch (e: Throwable) {
            false
        }
    }

    // Method 7: Check /proc/self/maps for Xposed-related entries
    private fun internalCheck7(): Boolean {
        return try {
            File("/proc/self/maps").useLines { lines ->
                lines.any { line ->
                    val lowercaseLine = line.lowercase()
                    lowercaseLine.contains("xposed") || lowercaseLine.contains("lsposed")
                }
            }
        } catch (e: Throwable) {
            false
        }
    }

    // Method 8: Check for data directories of the Xposed installer and LSPosed manager
    private fun internalCheck8(): Boolean {
        return try {
            // A path that cannot be read also reports as missing here.
            File("/data/data/de.robv.android.xposed.installer/").exists() || File("/data/data/com.lsposed.manager/").exists()
        } catch (e: Throwable) {
            false
        }
    }

    fun isCheck2Positive(): Boolean {
        // Evaluation stops at the first positive, so later checks, including the port probe, run
        // only when every earlier one is false.
        return internalCheck1() ||
                internalCheck2() ||
                internalCheck3() ||
                internalCheck4() ||
                internalCheck5() ||
                internalCheck6() ||
                internalCheck7() ||
                internalCheck8()
    }
}
