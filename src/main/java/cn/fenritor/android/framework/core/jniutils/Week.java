/*
 * Holds a weekday number from 0 to 6 and prints its English name, with 0 as Sunday. The int
 * constructor prints a warning and stores 0 for any value outside that range.
 */
package cn.fenritor.android.framework.core.jniutils;

class Week {
    // #类的内部成员变量，记录是星期几
	int iWeek;
    // #定义星期的名字
    private String[] sWeek = new String[]{"Sunday","Monday","Tuesday",
                                          "Wednesday","Thursday","Friday",
                                          "Saturday"};
    /**
     * 构造方法
     */
    public Week() {
        iWeek = 0;
    }
    public Week(int w) {
        if(w <= 6 && w >= 0){
            iWeek = w;
        }else{
            System.out.println("Week out of range, I think you want Sunday");
            iWeek = 0;
        }
    }
    // #重写toString（）方法
    @Override
    public String toString() { return sWeek[iWeek]; }
}
