/*
 * Runs a loop that fetches one pending SMS from a server, sends it through SmsManager, reports the
 * outcome, and then fetches the next. doWork starts the chain by calling sendNext. A successful
 * fetch sends the text, and the sent broadcast reaches SMSSentBroadcastReceiver, which calls
 * setResult. A successful report schedules sendNext again on the main looper after the configured
 * wait. The fields tel, sms_data_id, message, pre_sms_data_id and smsSendCount carry state between
 * these asynchronous steps. Each stop branch in sendNext, and each failure branch in setResult,
 * posts a notification and unregisters the receiver that init registered.
 */
package com.ixlenor.sms_manage.v2

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.telephony.SmsManager
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.android.volley.Response
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import java.net.URLEncoder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * All run state lives in this instance and its callbacks, so the counters and the current message
 * last only as long as this worker object.
 */
class YoyakuWorker(ctx: Context, param: WorkerParameters) : Worker(ctx, param)
{
   private val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

   // チャネルの初期化
   val name = "SMS予約配信状況"
   /**
    * The same channel id is used when init creates the channel and when notify builds every
    * notification.
    */
   val id = "casareal_chanel"

   // 共有変数の初期化
   val pref: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)

   /**
    * This text becomes the channel description shown in system settings when init creates the
    * channel.
    */
   private val notifyDescription = "SMS予約配信状況等"

   //開始時刻
   private var startTime: LocalDateTime = LocalDateTime.now()

   //終了時刻
   private var endTime: LocalDateTime = LocalDateTime.now()

   //通知時間整形用
   private var formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy年MM月dd日 HH:mm:ss")

   //送信件数
   private var smsSendCount: Int = 0

   //送信電話番号
   private var tel: String = ""

   //SMS送信データID
   private var sms_data_id: Int = 0

   //受信データ前回SMS送信データID
   private var pre_sms_data_id: Int = 0

   //送信メッセージ
   private var message: String = ""

   //送信結果ブロードキャスターレシーバー
   private val ACTION_SENT_YOYAKU: String = "com.ixlenor.sms_manage.v2.ACTION_SENT_YOYAKU"

   //メッセージ送信後のレスポンス用インテント
   private val pendingIntent = PendingIntent.getBroadcast(
      applicationContext,
      0,
      Intent(ACTION_SENT_YOYAKU).setPackage(applicationContext.packageName),
      PendingIntent.FLAG_IMMUTABLE
   )
   /**
    * It is declared inner so it can call the worker's setResult. resultCode is the code the SMS
    * stack set on the sent broadcast: RESULT_OK maps to "0", and any other code maps to "1".
    */
   inner class SMSSentBroadcastReceiver: BroadcastReceiver()
   {
      // It fires once per message, because sendNext attaches pendingIntent only to the last part
      // of a multipart send.
      override fun onReceive(p0: Context?, p1: Intent?)
      {
         if (resultCode == Activity.RESULT_OK)
         {
            Log.d("worker", "setResult RESULT_OK")
            //成功　SMSデータTBLと送信結果をサーバーに送信する
            this@YoyakuWorker.setResult("0")
         }
         else
         {
            //失敗　SMSデータTBLと送信結果をサーバーに送信する
            Log.d("worker", "setResult RESULT_NG")
            this@YoyakuWorker.setResult("1")
         }
      }
   }
   /**
    * One receiver instance is kept so that the object passed to unregisterReceiver is the same one
    * registered in init.
    */
   private var sentBroadcastReceiver = SMSSentBroadcastReceiver()

   /**
    * The receiver is registered at construction, so it is in place before the first SMS can be
    * sent. RECEIVER_NOT_EXPORTED, together with setPackage on the intent, keeps the broadcast
    * inside this app.
    */
   init
   {
      Log.d("worker", "init")
      // ChannelのImportanceは任意のものを。
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
         notificationManager.getNotificationChannel(id)
         // 消しても消してもまたできるってよ〜
         val notificationChannel = NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH)
         notificationChannel.description = notifyDescription
         // Calling this on every construction is allowed: for an existing id, Android keeps the
         // channel and only updates its name and description.
         notificationManager.createNotificationChannel(notificationChannel)

      }

      //ブロードキャストの登録
      ContextCompat.registerReceiver( applicationContext, sentBroadcastReceiver, IntentFilter( ACTION_SENT_YOYAKU ), ContextCompat.RECEIVER_NOT_EXPORTED )
   }

   /**
    * startTime and smsSendCount are reset here so the final notification covers only this run.
    */
   override fun doWork(): Result
   {
      Log.d("worker", "doWork")
      //処理開始時刻を設定
      startTime = LocalDateTime.now()

      //送信件数を0にする
      smsSendCount = 0

      //先方への送信要求
      sendNext()
      // Success is returned as soon as sendNext returns, while the rest of the chain continues in
      // Volley and broadcast callbacks.
      return Result.success()
   }


   //通知を表示
   fun notify(message: String) {
      // The channel id must match the one created in init, or the notification is not shown on
      // Android O and later.
      val builder = NotificationCompat.Builder(applicationContext, id)
      builder.setContentTitle("SMS予約配信稼働状況")
         .setContentText(message)
         .setStyle(NotificationCompat.BigTextStyle().bigText(message))
         .setSmallIcon(R.drawable.ic_launcher_background)
      // A fixed notification id of 1 means each call replaces the previous notification instead of
      // adding a new one.
      notificationManager.notify(1, builder.build())
   }

   //メッセージ送信要求処理（最初の処理・再要求用)
   fun sendNext()
   {
      // Checks run in order: the yoyaku_worker_send_flag preference, then
      // SendCountFragment().checkCount, then network, and only then the fetch request.
      // pre_sms_data_id is 0 on the first call and holds the last reported id afterwards.
      Log.d("worker", "sendNext start")
      //実行フラグがtrueの場合、処理を行う
      if( pref.getBoolean("yoyaku_worker_send_flag",false) )
      {
         //定常処理で送信最大値を超えているかチェック
         val checkresult = SendCountFragment().checkCount(applicationContext)

         //送信件数チェックが正常な場合
         if( checkresult)
         {
            val sendtel = pref.getString("tel", null)
            val sendpasswd = pref.getString("passwd", null)
            // The credentials are URL-encoded as UTF-8, so characters such as & or = cannot break
            // the form body.
            val queue = AppRequestQueue.get(applicationContext)
            //リトライ処理の場合も通常処理で対応する
            val params =
               "tel=" + URLEncoder.encode(sendtel.toString(), "UTF-8") + "&passwd=" + URLEncoder.encode(sendpasswd.toString(), "UTF-8") + "&pre_sms_data_id=" + pre_sms_data_id + "&retry_kbn="

            //ネット接続確認
            val connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            // A null capabilities result means there is no usable active network, so the offline
            // branch is taken.
            if(connectivityManager.getNetworkCapabilities(network) != null)
            {

               //レスポンス処理
               val listener = Response.Listener<String>{ response ->
                  try
                  {
                     // Jackson maps the reply into SmsData. Any parse failure, or an exception in
                     // the branches below, falls into the catch that ends the loop.
                     var smsData = jacksonObjectMapper().readValue<SmsData>(response.toString())

                     // The result code chooses the branch: -2 and -1 stop with a message, 0 sends
                     // an SMS, and any other value is treated as an empty queue.
                     when (smsData.result)
                     {
                        //ポイント不足
                        -2 ->
                        {
                           notify("送信するためのポイントが足りません。")
                           //ブロードキャストの解除
                           unregisterReceiver()
                           return@Listener
                        }
                        //システムエラー
                        -1 ->
                        {
                           notify("通信エラーが発生しました。")
                           //ブロードキャストの解除
                           unregisterReceiver()
                           return@Listener
                        }
                        //成功
                        0 ->
                        {
                           //SMS送信
                           //２番は送り先tel（サーバーから取得)、３番は本文（サーバーから取得）
                           val sms_manager = applicationContext.getSystemService(SmsManager::class.java)
                           // These values are stored on the worker because setResult runs later,
                           // from the broadcast, and needs them to report and record the send.
                           tel = smsData.tel
                           sms_data_id = smsData.sms_data_id
                           message = smsData.message
                           // The result is not reported here. The broadcast from pendingIntent
                           // calls setResult once the last part is sent, so the receiver stays
                           // registered on this path.
                           // 長文は分割して送信し、送信結果は最後の分割分で受け取る
                           val parts = sms_manager.divideMessage(message)
                           // The list is the same length as parts, and every entry is null except
                           // the last. For example, a text split into 3 parts gets [null, null,
                           // pendingIntent].
                           val sentIntents = ArrayList(parts.map<String, PendingIntent?> { null })
                           sentIntents[parts.size - 1] = pendingIntent
                           // No delivery intents are passed, so only the sent status is observed.
                           sms_manager.sendMultipartTextMessage(tel,null,parts,sentIntents,null)
                           //セットリザルトの処理は、このあとブロードキャスターレシーバーで行う
                        }
                        //送信するメッセージTBLが空
                        else ->
                        {
                           // interval, which defaults to 15 minutes, is used only to print the
                           // next run time. An end at 10:00:00 with the default shows 10:15:00.
                           val interval = pref.getLong("interval", 15)
                           endTime = LocalDateTime.now()
                           val sendinfo = "予約配信終了 送信件数 " + smsSendCount + " 件\n 開始時刻 " +
                                 startTime.format(formatter) + "\n 終了時刻 " +
                                 endTime.format(formatter) +
                                 "\n 次回配信予定 " + endTime.plusMinutes(interval).format(formatter)


                           //通知処理
                           notify(sendinfo)
                           //送信件数変数の初期化
                           smsSendCount = 0
                           //ブロードキャストの解除
                           unregisterReceiver()
                        }

                     }
                  }
                  catch (e : Exception)
                  {
                     // A malformed reply is reported the same way as a system error.
                     notify("通信エラーが発生しました。")
                     //ブロードキャストの解除
                     unregisterReceiver()
                  }

               }

               //エラー処理
               val errorListener = Response.ErrorListener {
                  //エラーを通知
                  notify("通信エラーが発生しました。")
                  //ブロードキャストの解除
                  unregisterReceiver()
               }

               //POST
               val url = "https://www.messaging-service.example/sms_datas/getdata_new"
               val request = SendNextPostRequest(url, params, listener, errorListener)
               // The response arrives later on Volley's callback, so sendNext returns before any
               // SMS is sent.
               queue.add(request)
            }
            else
            {
               // オフラインで実行された時の処理を記載
               //エラーを通知
               notify("通信エラーが発生しました。")
               //ブロードキャストの解除
               unregisterReceiver()
            }
         }
         else
         {
            // This branch is reached when SendCountFragment().checkCount returns false.
            // smsSendCount then counts only sends made in this run.
            endTime = LocalDateTime.now()
            val sendinfo = "24時間の送信上限に達したため処理をスキップします。\n " +
                  "送信件数 " + smsSendCount + " 件\n 開始時刻 " +
                  startTime.format(formatter) + "\n 終了時刻 " +
                  endTime.format(formatter)


            //通知処理
            notify(sendinfo)
            //ブロードキャストの解除
            unregisterReceiver()
         }
      }
      else
      {
         // Turning the preference off stops the loop at its next sendNext call, after the current
         // message has been reported.
         notify("予約送信処理を終了しました")
         //ブロードキャストの解除
         unregisterReceiver()
      }
   }

   //セットリザルト処理
   fun setResult(send_result: String)
   {
      // This is called only from the receiver, with "0" for a successful send and "1" for a failed
      // one.
      Log.d("worker", "setResult start")
      // When no message has been fetched yet in this instance, it returns without reporting,
      // notifying or unregistering.
      if( tel == "")
      {
         //送信電話番号にデータが無い場合は何もしない
         return
      }


      //送信件数インクリメント
      if( send_result == "0" )
      {
         //送信履歴を登録する
         SendCountFragment().insert(applicationContext, sms_data_id, tel, message)
         // Only successful sends are recorded through SendCountFragment and counted toward the
         // final notification.
         smsSendCount++
      }

      val sendtel = pref.getString("tel", null)
      val sendpasswd = pref.getString("passwd", null)
      // wait, which defaults to 1, is in seconds. A value of 3 gives a 3000 ms pause before the
      // next fetch.
      val wait = pref.getInt("wait", 1)

      val queue = AppRequestQueue.get(applicationContext)
      // The reported sms_data_id is the one stored in sendNext for the message just sent.
      val params = "tel=" + URLEncoder.encode(sendtel.toString(), "UTF-8") + "&passwd=" + URLEncoder.encode(sendpasswd.toString(), "UTF-8") + "&sms_data_id=" + sms_data_id + "&result=" + send_result

      //ネット接続確認
      val connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
      val network = connectivityManager.activeNetwork
      // When offline, the result is not reported, and the loop stops without fetching another
      // message.
      if(connectivityManager.getNetworkCapabilities(network) != null)
      {
         //レスポンス処理
         val listener = Response.Listener<String>{ response ->
            val res = try { Json.decodeFromString<Map<String, Int>>(response.toString()) } catch (e: Exception) { emptyMap() }
            // Any result other than 0, a missing key, or a reply that is not this JSON ends the
            // loop instead of fetching the next message.
            if( res["result"] == 0 )
            {
               //リザルト成功の場合は処理を継続する
               pre_sms_data_id = sms_data_id
               // pre_sms_data_id is set before the delay, so the next fetch tells the server which
               // id was just reported. The posted sendNext runs on the main thread.
               try
               {
                  //送信最大数を超えたかどうか確認する
                  Handler(Looper.getMainLooper()).postDelayed({ sendNext() }, (wait * 1000).toLong())
               }
               catch (e: InterruptedException)
               {
                  //WARNING(NOTIFY)出して処理を終了する
                  notify("エラーが発生しました。処理を中止します。")
                  //ブロードキャストの解除
                  unregisterReceiver()
               }
            }
            else
            {
               //リザルト失敗の場合は処理をそこで終了する
               notify("通信エラーが発生しました。処理を中止します。")
               //ブロードキャストの解除
               unregisterReceiver()
            }
         }

         //エラー処理
         val errorListener = Response.ErrorListener {
            //エラーを通知
            notify("通信エラーが発生しました。処理を中止します。")
            //ブロードキャストの解除
            unregisterReceiver()
         }

         //POST
         val url = "https://www.messaging-service.example/sms_datas/setresult"
         val request = SetResultPostRequest(url, params, listener, errorListener)
         // The chain continues only from this request's listener, so each message is fetched and
         // reported before the next one is requested.
         queue.add(request)

      }
      else{
         // オフラインで実行された時の処理を記載
         //エラーを通知
         notify("通信エラーが発生しました。処理を中止します。")
         //ブロードキャストの解除
         unregisterReceiver()
      }
   }

   /**
    * This is reached from every stop branch, using the same receiver object that init registered.
    */
   private fun unregisterReceiver()
   {
      applicationContext.unregisterReceiver(sentBroadcastReceiver)
   }

}
