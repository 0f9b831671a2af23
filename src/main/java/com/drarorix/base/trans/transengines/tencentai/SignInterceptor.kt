/*
 * Signs outgoing OkHttp requests that carry the needSign marker header and passes every other
 * request through unchanged. For GET requests the query parameters are re-signed. For POST
 * requests only form-urlencoded bodies are parsed, signed and rebuilt. Both paths put the
 * parameters in a map and hand it to fillSign. fillSign adds a timestamp, a nonce and the app id,
 * then stores an uppercase MD5 of the key-sorted parameters plus the app key under SIGN_KEY.
 */
package com.drarorix.base.trans.transengines.tencentai

import com.drarorix.base.utils.RandomHex

import java.security.MessageDigest
import java.util.TreeMap

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import okio.Buffer

class SignInterceptor: Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {


        val request = chain.request()





        // Only a needSign header whose value is exactly "needSign", as NEED_SIGN_HEADER_LINE
        // supplies, triggers signing, and the header stays on the forwarded request.
        if(request.headers.get(NEED_SINGN) != NEED_SINGN)
            return chain.proceed(request)


        if (request.method == "GET"){


            val url = genNewUrl(request.url)
            return chain.proceed(request.newBuilder().url(url).build())

        }else if (request.method != "POST"){


            return chain.proceed(request)

        }else {

            val subtype = request.body?.contentType()?.subtype

            // JSON, multipart or body-less POSTs have no matching subtype and are forwarded
            // unsigned.
            if (subtype != "x-www-form-urlencoded"){
                return chain.proceed(request)
            }

            // An empty body gives null, so signing still proceeds from an empty map.
            val map = bodyToMap(request) ?: HashMap<String,Any>()

            fillSign(map)



            val newBody = RequestBody.create("application/x-www-form-urlencoded;charset=UTF-8".toMediaTypeOrNull(),map2paramStr(map))

            return chain.proceed(request.newBuilder().post(newBody).build())




        }

    }

    private fun map2paramStr(map:HashMap<String, Any>):String{

        val sb = StringBuilder()


        map.forEach{
            sb.append("${it.key}=${it.value}&")
        }


        // Drops the trailing '&'. This runs only after fillSign has added entries, so the builder
        // is never empty here.
        return sb.deleteCharAt(sb.length - 1).toString()


    }

    /**
     * Pairs without '=' are dropped and only the first two pieces are kept, so "a=b=c" maps a to
     * b. A repeated key keeps its last value.
     */
    private fun bodyToMap(r:Request):HashMap<String, Any>?{

        val buffer = Buffer()

        r.body!!.writeTo(buffer)

        val formBody = buffer.readUtf8()

        if (formBody.isEmpty()){
            return null
        }

        val split = formBody.split("&")

        if (split.isNotEmpty()){

            val map = HashMap<String,Any>()
            split.forEach {

                val sp = it.split("=")

                if (sp.size >=2){
                    map[sp[0]] = sp[1]
                }

            }

            return map

        }else{
            return null
        }


    }


    private fun  genNewUrl(oldUrl: HttpUrl):HttpUrl{


        val qsize = oldUrl.querySize

        val map = HashMap<String,Any>()


        if(qsize >=0){


            for (i in 0 until qsize){

                val name = oldUrl.queryParameterName(i)

                // queryParameter returns the first value for the name, so repeated parameters
                // collapse to one.
                val value = oldUrl.queryParameter(name)!!

                // An existing sign is left out so the old signature never enters the new sign
                // string.
                if(name!= SIGN_KEY)
                    map[name] = value

            }


        }

        fillSign(map)





        val builder = oldUrl.newBuilder()

        map.forEach{
            // setQueryParameter replaces any existing values, so the fresh sign overwrites the old
            // one in the URL.
            builder.setQueryParameter(it.key,it.value.toString())
        }



        val newurl = builder.build()

        return newurl



    }



    private fun fillSign(m:MutableMap<String,Any>){

        // Unix time in seconds, not milliseconds.
        m["time_stamp"] = System.currentTimeMillis() / 1000
        m["nonce_str"] = RandomHex.randomHexString(10)
        m["app_id"] = TAIConst.getAID()


        // Sorting by key puts app_id before nonce_str before time_stamp. The signature depends on
        // this order.
        val sorted =  TreeMap<String,Any>()
        sorted.putAll(m)

        val sb = StringBuilder()

        sorted.forEach{

            sb.append("${it.key}=${it.value}&")

        }
        // The app key goes last and only into the sign string, never into m, so it is not sent.
        sb.append("app_key=${TAIConst.getAKEY()}")

        val signstr = sb.toString()


        val md5 = MessageDigest.getInstance("md5")

        md5.update(signstr.toByteArray())
        val digest =md5.digest()

        val hex = StringBuilder()
        for(b in digest){
            // Masking maps negative bytes to 0..255, so -1 becomes 255 and prints as "ff". A value
            // of 10 prints as "a" and is padded to "0a".
            val h = (b.toInt() and 0xff)
            var temp = Integer.toHexString(h)
            if (temp.length < 2){
                hex.append("0")

            }
            hex.append(temp)
        }



        val sign = hex.toString().uppercase()

        m[SIGN_KEY] = sign

    }








    companion object {

        const val NEED_SIGN_HEADER_LINE = "needSign: needSign"


        const val NEED_SINGN = "needSign"


        const val SIGN_KEY = "sign"
    }

}
