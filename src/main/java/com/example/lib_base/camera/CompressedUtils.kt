/*
 * Converts images between content URIs, bitmaps, JPEG cache files, Base64 text and remote URLs,
 * and compresses them. The compressed function writes the bitmap to a JPEG file through
 * saveBitmapFile, runs Compressor on that file, and stores size labels in object-level properties
 * that only this object can set. Callers therefore read originalSize and compressSize after
 * compressed returns, and those values reflect the most recent call.
 */
package com.example.lib_base.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64

import com.orhanobut.logger.Logger

import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.size

import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CompressedUtils {

    /**
     * @MethodName 根据Uri获取Bitmap
     */
    fun uriToBitmap(context: Context, uri: String): Bitmap {
        // ImageDecoder exists from API 28, so older devices fall back to MediaStore.getBitmap, and
        // both paths parse the same URI string.
        return if (Build.VERSION.SDK_INT < 28) {
            MediaStore.Images.Media.getBitmap(
                context.contentResolver,
                Uri.parse(uri)
            )
        } else {
            val source =
                ImageDecoder.createSource(context.contentResolver, Uri.parse(uri))
            ImageDecoder.decodeBitmap(source)
        }
    }


    //原图大小
    var originalSize = ""
        private set

    //压缩后大小
    var compressSize = ""
        private set

    //图片名称
    var picName = ""
        private set

    /**
     * @MethodName 压缩图片
     */
    suspend fun compressed(context: Context, bitmap: Bitmap): String {
        val file: File = saveBitmapFile(bitmap)
        // Sets JPEG quality to 80 and a size target of 1,048,576 bytes for the output file.
        val actualImage: File = Compressor.compress(context, file) {
            quality(80)
            size(1_048_576) // 1 MB
        }
        // Integer division truncates, so 1,572,864 bytes becomes "1536KB" and files under 1024
        // bytes show 0KB.
        originalSize = "原图大小：${file.length() / 1024}KB"
        compressSize = "压缩后大小：${actualImage.length() / 1024}KB"
        Logger.d(
            """压缩路径: ${actualImage.absolutePath},${originalSize},${compressSize}"""
        )
        return actualImage.absolutePath
    }



    /**
     * @param [bitmap] bitmap byte
     * @return File
     */
    fun saveBitmapFile(bitmap: Bitmap): File {
        // The file is obtained before writing, and an IOException is only printed, so the returned
        // file can still be empty or partly written.
        val file: File = CreateFileSuffixUtils.cacheFile(".jpeg")
        try {
            val bos = BufferedOutputStream(FileOutputStream(file))
            // Quality 100 keeps this step at full quality and leaves size reduction to Compressor.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
            bos.flush()
            bos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return file
    }


    /**
     * @MethodName bitmap转base64
     */
    fun bitmapToBase64(bitmap: Bitmap): String {
        val baos = ByteArrayOutputStream()
        // Base64.DEFAULT inserts line breaks, which base64ToBitmap's DEFAULT decoding accepts.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
    }

    /**
     * @MethodName base64转bitmap
     */
    fun base64ToBitmap(base64Data: String): Bitmap? {
        return try {
            // Empty input returns null before decoding, malformed Base64 throws and is caught
            // below, and bytes that are not an image make decodeByteArray return null.
            val bytes: ByteArray = if (TextUtils.isEmpty(base64Data)) {
                return null
            } else {
                Base64.decode(base64Data, Base64.DEFAULT)
            }
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: Exception) {
            null
        }
    }


    /**
     * @MethodName url 获取bitmap
     */
    suspend fun urlToBitmap(url: String): Bitmap? {
        // Written inside the IO block and stays null if the request or decoding fails.
        var bitmap: Bitmap? = null
        val imageUrl: URL by lazy { URL(url) }
        try {
            withContext(Dispatchers.IO) {
                // The lazy URL is built here on the IO thread, and a MalformedURLException is an
                // IOException, so a bad URL also yields null.
                val conn: HttpURLConnection = imageUrl.openConnection() as HttpURLConnection
                try {
                    conn.apply {
                        doInput = true
                        connect()
                    }

                    // The stream is closed and the connection released on errors too.
                    conn.inputStream.use {
                        bitmap = BitmapFactory.decodeStream(it)
                    }
                } finally {
                    // Runs even when connect or reading throws, so the connection is always
                    // released.
                    conn.disconnect()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return bitmap
    }

}
