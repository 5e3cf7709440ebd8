/*
 * An empty class that implements Serializable and declares no fields or methods.
 */
package cn.fenritor.android.framework.core.bean;

import java.io.Serializable;

public class VeObject implements Serializable {}
