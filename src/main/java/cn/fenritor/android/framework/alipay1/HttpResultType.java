/*
 * Names the two result forms, STRING and BYTES, that match HttpResponse's two result fields.
 */
package cn.fenritor.android.framework.alipay1;

public enum HttpResultType {
    STRING, BYTES
}
