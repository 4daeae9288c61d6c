package com.ralnoro.util;

import com.ralnoro.ComponentInterface;
import com.ralnoro.text.Message;
import com.ralnoro.util.errorhandlers.ErrorHandlerInterface;

import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;

/**
 * 오류가 발생했을 때 시스템 로그에 쓰는 클래스입니다.<br>
 * 공통적인 로깅 도구를 제공하며 필요하다면 확장할 수 있습니다.<br>
 */

public class SystemLog implements ErrorHandlerInterface {
  /**
   * SystemLog의 공통 정적 인스턴스입니다. (stack trace가 없습니다.)
   */
  static public SystemLog noteLog;
  /**
   * SystemLog의 공통 정적 인스턴스입니다. (stack trace가 있습니다.)
   */
  static public SystemLog errorLog;
  /**
   * SystemLog의 공통 정적 인스턴스입니다. (stack trace가 없습니다.)
   */
  static public SystemLog warningLog;
  /**
   * 타임스템프를 사용할 지 정합니다.
   */
  protected boolean timestampUsed;
  /**
   * 로그에 쓰는 print스트림
   */
  protected PrintWriter     stream;
  /**
   * stack tracing 여부
   */
  protected boolean              logStackTraces;
  /**
   * 타임스탬프(Datetime)를 포맷하는 format
   */
  protected DateFormat           timestamp;

  static {
    SystemLog log = new SystemLog();
    log.setLogStackTraces(true);
    log.setTimestampUsed(true);
    errorLog = log;
    log = new SystemLog();
    log.setLogStackTraces(false);
    log.setTimestampUsed(true);
    noteLog = log;
    warningLog = log;
  }

  /**
   * 디버깅을 위한 정보를 로그합니다.(stack trace가 없습니다.)
   */
  static public void logNote(String msg) {
    noteLog.printToLog("Note", msg);
  }

  /**
   * 에러를 로그합니다.(stack trace가 있습니다.)
   */
  static public void logError(String msg) {
    errorLog.printToLog("Error", msg);
  }

  /**
   * 경고 로그합니다.(stack trace가 없습니다.)
   */
  static public void logWarning(String msg) {
    warningLog.printToLog("Warning", msg);
  }

  /**
   * 예외를 로그합니다.(현재 위치가 아닌 주어진 예외의 stack trace를 씁니다.)
   */
  static public void logException(String msg, Throwable ex) {
    boolean temp = errorLog.getLogStackTraces();
    errorLog.setLogStackTraces(false);
    errorLog.printToLog("Exception", msg);
    errorLog.setLogStackTraces(temp);
    ex.printStackTrace(errorLog.getPrintWriter());
    errorLog.getPrintWriter().flush();
  }

  /**
   * System.err로 로그 메시지를 쓰는 SystemLog를 만듭니다.
   */
  public SystemLog() {
    this(new PrintWriter(System.err));
  }
  /**
   * 주어진 PrintWriter로 로그 메시지를 쓰는 SystemLog를 만듭니다.
   */
  public SystemLog(PrintWriter stream) {
    setPrintWriter(stream);
  }

  /**
   * 진단정보의 기본인 PrintWriter를 가져옵니다.
   */
  public PrintWriter getPrintWriter() {
    return stream;
  }

  /**
   * 진단정보의 기본인 PrintWriter를 지정합니다.
   */
  public void setPrintWriter(PrintWriter stream) {
    this.stream = stream;
  }

  /**
    * stack trace로 모듈을 사용할 것인지 아닌지를 가져옵니다.
    */
  public boolean getLogStackTraces() {
    return logStackTraces;
  }

  /**
    * stack trace로 모듈을 지정합니다.
    * @param stackTraces stack trace 여부
    */
  public void setLogStackTraces(boolean stackTraces) {
    logStackTraces = stackTraces;
  }

  /**
   * 타임스탬프로 모듈을 사용할 것인지 아닌지를 가져옵니다.
   */
  public boolean isTimestampUsed() {
    return timestampUsed;
  }

  /**
   * 타임스탬프로 모듈을 지정합니다.<br>
   * (Default = false)
   */
  public void setTimestampUsed(boolean enableTimestamp) {
    this.timestampUsed = enableTimestamp;
  }

  /**
    * timestampe 포멧을 가져옵니다.<br>
    * (Defualt는 DateFormat.getDateTimeInstance()입니다.)
    */
  public DateFormat getTimestamp() {
    if(timestamp == null)
      timestamp = DateFormat.getDateTimeInstance();
    return timestamp;
  }
  /**
    * timestamp 포멧을 지정합니다.<br>
    * @param newTimestamp {@link DateFormat#format(Date)}를 제공하는 timestamp
    */
  public void setTimestamp(DateFormat newTimestamp) {
    timestamp = newTimestamp;
  }

  /**
    * 현재위치에서의 stack trace를 출력합니다.
    */
  public void printStackTrace() {
    Throwable t = new Throwable();
    t.printStackTrace(getPrintWriter());
  }

  // implements ErrorHandlerInterface
  /**
    * 에러를 처리합니다.
    */
  public void handleError(ComponentInterface comp, Message message, String code) {
    printToLog("Error", message.toString());
  }

  /**
    * 진단 메시지를 로그에 출력합니다.<br>
    * 좀 더 복잡한/의미있는 로깅을 위해서는 이 메소드를 확장하면 됩니다.
    */
  public void printToLog(String title, String message) {
    PrintWriter out = getPrintWriter();
    if(title != null && title.length() != 0) {
      out.print(title); out.print(" : ");
    }
    if(timestampUsed) {
      Date date = new Date();
      out.print(getTimestamp().format(date)); out.print(" : ");
    }
    out.println(message);
    if(getLogStackTraces())
      printStackTrace();
    out.flush();
  }

  /**
   * 비우기.<br>
   * 만약 다른 백그라운드 작업이 필요한 경우라면 오버라이드하세요.
   */
  public void clear() {}
}
