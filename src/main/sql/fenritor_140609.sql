-- 内置数据库 fenritor_140609（res/raw/fenritor_140609，启动时由 Initialization 复制到数据库目录）。
-- 由 build_db.py 与 region.sql 一起生成；表和列按 service、DAO、sqlmap 及直接 SQL 的用法。
-- 城市共用一套编号：city.cityId = hotel_city.cityId = airport.cityId（新版酒店接口的城市编号，武汉 10458）。

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('zh_CN');

-- 数据库版本（UpdateDatabase.VERSION）
CREATE TABLE version (version TEXT);
INSERT INTO version VALUES ('5.0');

-- 机票城市：firstLetter 为数字的是热门城市（按数字排在前面），其余为拼音首字母；cityEName 为大写全拼，jianPin 为大写简拼
CREATE TABLE city (cityId TEXT, cityCode TEXT, cityName TEXT, cityEName TEXT, firstLetter TEXT, jianPin TEXT, type TEXT);
INSERT INTO city VALUES ('10450', 'PEK', '北京', 'BEIJING', '1', 'BJ', '1');
INSERT INTO city VALUES ('10451', 'SHA', '上海', 'SHANGHAI', '2', 'SH', '1');
INSERT INTO city VALUES ('10452', 'CAN', '广州', 'GUANGZHOU', '3', 'GZ', '1');
INSERT INTO city VALUES ('10453', 'SZX', '深圳', 'SHENZHEN', '4', 'SZ', '1');
INSERT INTO city VALUES ('10454', 'CTU', '成都', 'CHENGDU', '5', 'CD', '1');
INSERT INTO city VALUES ('10458', 'WUH', '武汉', 'WUHAN', '6', 'WH', '1');
INSERT INTO city VALUES ('10459', 'CKG', '重庆', 'CHONGQING', 'C', 'CQ', '1');
INSERT INTO city VALUES ('10461', 'CSX', '长沙', 'CHANGSHA', 'C', 'CS', '1');
INSERT INTO city VALUES ('10455', 'HGH', '杭州', 'HANGZHOU', 'H', 'HZ', '1');
INSERT INTO city VALUES ('10463', 'KMG', '昆明', 'KUNMING', 'K', 'KM', '1');
INSERT INTO city VALUES ('10456', 'NKG', '南京', 'NANJING', 'N', 'NJ', '1');
INSERT INTO city VALUES ('10464', 'TAO', '青岛', 'QINGDAO', 'Q', 'QD', '1');
INSERT INTO city VALUES ('10460', 'TSN', '天津', 'TIANJIN', 'T', 'TJ', '1');
INSERT INTO city VALUES ('10457', 'SIA', '西安', 'XIAN', 'X', 'XA', '1');
INSERT INTO city VALUES ('10462', 'XMN', '厦门', 'XIAMEN', 'X', 'XM', '1');

-- 酒店城市：firstLetter 为拼音首字母，hotelFlag 1 为热门城市；cityId 为酒店接口的城市编号，cityCode 为城市三字码
CREATE TABLE hotel_city (cityId TEXT, cityName TEXT, cityEname TEXT, jianPin TEXT, firstLetter TEXT, hotelFlag TEXT, cityCode TEXT);
INSERT INTO hotel_city VALUES ('10450', '北京', 'BEIJING', 'BJ', 'B', '1', 'PEK');
INSERT INTO hotel_city VALUES ('10454', '成都', 'CHENGDU', 'CD', 'C', '1', 'CTU');
INSERT INTO hotel_city VALUES ('10459', '重庆', 'CHONGQING', 'CQ', 'C', '0', 'CKG');
INSERT INTO hotel_city VALUES ('10461', '长沙', 'CHANGSHA', 'CS', 'C', '0', 'CSX');
INSERT INTO hotel_city VALUES ('10452', '广州', 'GUANGZHOU', 'GZ', 'G', '1', 'CAN');
INSERT INTO hotel_city VALUES ('10455', '杭州', 'HANGZHOU', 'HZ', 'H', '0', 'HGH');
INSERT INTO hotel_city VALUES ('10463', '昆明', 'KUNMING', 'KM', 'K', '0', 'KMG');
INSERT INTO hotel_city VALUES ('10456', '南京', 'NANJING', 'NJ', 'N', '0', 'NKG');
INSERT INTO hotel_city VALUES ('10464', '青岛', 'QINGDAO', 'QD', 'Q', '0', 'TAO');
INSERT INTO hotel_city VALUES ('10451', '上海', 'SHANGHAI', 'SH', 'S', '1', 'SHA');
INSERT INTO hotel_city VALUES ('10453', '深圳', 'SHENZHEN', 'SZ', 'S', '1', 'SZX');
INSERT INTO hotel_city VALUES ('10460', '天津', 'TIANJIN', 'TJ', 'T', '0', 'TSN');
INSERT INTO hotel_city VALUES ('10458', '武汉', 'WUHAN', 'WH', 'W', '1', 'WUH');
INSERT INTO hotel_city VALUES ('10457', '西安', 'XIAN', 'XA', 'X', '0', 'SIA');
INSERT INTO hotel_city VALUES ('10462', '厦门', 'XIAMEN', 'XM', 'X', '0', 'XMN');

-- 机场：name 不带城市名（界面拼成 城市+机场+航站楼）
CREATE TABLE airport (code TEXT, name TEXT, cityId TEXT);
INSERT INTO airport VALUES ('PEK', '首都国际机场', '10450');
INSERT INTO airport VALUES ('SHA', '虹桥国际机场', '10451');
INSERT INTO airport VALUES ('PVG', '浦东国际机场', '10451');
INSERT INTO airport VALUES ('CAN', '白云国际机场', '10452');
INSERT INTO airport VALUES ('SZX', '宝安国际机场', '10453');
INSERT INTO airport VALUES ('CTU', '双流国际机场', '10454');
INSERT INTO airport VALUES ('HGH', '萧山国际机场', '10455');
INSERT INTO airport VALUES ('NKG', '禄口国际机场', '10456');
INSERT INTO airport VALUES ('XIY', '咸阳国际机场', '10457');
INSERT INTO airport VALUES ('WUH', '天河国际机场', '10458');
INSERT INTO airport VALUES ('CKG', '江北国际机场', '10459');
INSERT INTO airport VALUES ('TSN', '滨海国际机场', '10460');
INSERT INTO airport VALUES ('CSX', '黄花国际机场', '10461');
INSERT INTO airport VALUES ('XMN', '高崎国际机场', '10462');
INSERT INTO airport VALUES ('KMG', '长水国际机场', '10463');
INSERT INTO airport VALUES ('TAO', '流亭国际机场', '10464');

-- 航空公司：imgid 为 air_line_* 图标的资源编号（public.xml 固定，Initialization 去掉前两位后按十六进制解析），m_url 为值机页面（NAMESPACE 下的路径，build_db.py 建库时在前面加上 system.properties 的 NAMESPACE）
CREATE TABLE hkgs (name TEXT, code TEXT, imgid TEXT, m_url TEXT);
INSERT INTO hkgs VALUES ('四川航空', '3U', '0x7f020001', '/checkin/3U.html');
INSERT INTO hkgs VALUES ('东星航空', '8C', '0x7f020002', '/checkin/8C.html');
INSERT INTO hkgs VALUES ('祥鹏航空', '8L', '0x7f020003', '/checkin/8L.html');
INSERT INTO hkgs VALUES ('奥凯航空', 'BK', '0x7f020004', '/checkin/BK.html');
INSERT INTO hkgs VALUES ('中国国际航空', 'CA', '0x7f020005', '/checkin/CA.html');
INSERT INTO hkgs VALUES ('大新华航空', 'CN', '0x7f020006', '/checkin/CN.html');
INSERT INTO hkgs VALUES ('中国南方航空', 'CZ', '0x7f020007', '/checkin/CZ.html');
INSERT INTO hkgs VALUES ('成都航空', 'EU', '0x7f020008', '/checkin/EU.html');
INSERT INTO hkgs VALUES ('上海航空', 'FM', '0x7f020009', '/checkin/FM.html');
INSERT INTO hkgs VALUES ('华夏航空', 'G5', '0x7f02000a', '/checkin/G5.html');
INSERT INTO hkgs VALUES ('天津航空', 'GS', '0x7f02000b', '/checkin/GS.html');
INSERT INTO hkgs VALUES ('吉祥航空', 'HO', '0x7f02000c', '/checkin/HO.html');
INSERT INTO hkgs VALUES ('海南航空', 'HU', '0x7f02000d', '/checkin/HU.html');
INSERT INTO hkgs VALUES ('首都航空', 'JD', '0x7f02000e', '/checkin/JD.html');
INSERT INTO hkgs VALUES ('幸福航空', 'JR', '0x7f02000f', '/checkin/JR.html');
INSERT INTO hkgs VALUES ('中国联合航空', 'KN', '0x7f020010', '/checkin/KN.html');
INSERT INTO hkgs VALUES ('昆明航空', 'KY', '0x7f020011', '/checkin/KY.html');
INSERT INTO hkgs VALUES ('厦门航空', 'MF', '0x7f020012', '/checkin/MF.html');
INSERT INTO hkgs VALUES ('马来西亚航空', 'MH', '0x7f02001b', '/checkin/MH.html');
INSERT INTO hkgs VALUES ('中国东方航空', 'MU', '0x7f020013', '/checkin/MU.html');
INSERT INTO hkgs VALUES ('河北航空', 'NS', '0x7f020014', '/checkin/NS.html');
INSERT INTO hkgs VALUES ('重庆航空', 'OQ', '0x7f020015', '/checkin/OQ.html');
INSERT INTO hkgs VALUES ('西部航空', 'PN', '0x7f020016', '/checkin/PN.html');
INSERT INTO hkgs VALUES ('山东航空', 'SC', '0x7f020017', '/checkin/SC.html');
INSERT INTO hkgs VALUES ('西藏航空', 'TV', '0x7f020018', '/checkin/TV.html');
INSERT INTO hkgs VALUES ('鲲鹏航空', 'VD', '0x7f020019', '/checkin/VD.html');
INSERT INTO hkgs VALUES ('深圳航空', 'ZH', '0x7f02001a', '/checkin/ZH.html');

-- 系统参数：value 为 "0" 表示未设置；cssm 为参数说明（1004 保存时写入城市名）。
-- 9999（不再提示语音说明）不预置：VoiceUtil 只看该行是否存在，勾选"不再提示"后才插入。
CREATE TABLE ve_csb (id TEXT, csbh TEXT, value TEXT, cssm TEXT);
INSERT INTO ve_csb VALUES ('1', '1001', '0', '用户名');
INSERT INTO ve_csb VALUES ('2', '1002', '0', '密码');
INSERT INTO ve_csb VALUES ('3', '1003', '0', '自动登录');
INSERT INTO ve_csb VALUES ('4', '1004', '0', '默认城市');
INSERT INTO ve_csb VALUES ('5', '1005', '0', '航班提醒');

-- 火车站：zddm 电报码，zdmc 站名，pyjsm 大写简拼，zdqp 大写全拼
CREATE TABLE train_zd (zddm TEXT, zdmc TEXT, pyjsm TEXT, zdqp TEXT);
INSERT INTO train_zd VALUES ('BJP', '北京', 'BJ', 'BEIJING');
INSERT INTO train_zd VALUES ('BXP', '北京西', 'BJX', 'BEIJINGXI');
INSERT INTO train_zd VALUES ('VNP', '北京南', 'BJN', 'BEIJINGNAN');
INSERT INTO train_zd VALUES ('VAP', '北京北', 'BJB', 'BEIJINGBEI');
INSERT INTO train_zd VALUES ('SHH', '上海', 'SH', 'SHANGHAI');
INSERT INTO train_zd VALUES ('AOH', '上海虹桥', 'SHHQ', 'SHANGHAIHONGQIAO');
INSERT INTO train_zd VALUES ('SNH', '上海南', 'SHN', 'SHANGHAINAN');
INSERT INTO train_zd VALUES ('SXH', '上海西', 'SHX', 'SHANGHAIXI');
INSERT INTO train_zd VALUES ('GZQ', '广州', 'GZ', 'GUANGZHOU');
INSERT INTO train_zd VALUES ('IZQ', '广州南', 'GZN', 'GUANGZHOUNAN');
INSERT INTO train_zd VALUES ('GGQ', '广州东', 'GZD', 'GUANGZHOUDONG');
INSERT INTO train_zd VALUES ('SZQ', '深圳', 'SZ', 'SHENZHEN');
INSERT INTO train_zd VALUES ('IOQ', '深圳北', 'SZB', 'SHENZHENBEI');
INSERT INTO train_zd VALUES ('OSQ', '深圳西', 'SZX', 'SHENZHENXI');
INSERT INTO train_zd VALUES ('CDW', '成都', 'CD', 'CHENGDU');
INSERT INTO train_zd VALUES ('ICW', '成都东', 'CDD', 'CHENGDUDONG');
INSERT INTO train_zd VALUES ('CNW', '成都南', 'CDN', 'CHENGDUNAN');
INSERT INTO train_zd VALUES ('WHN', '武汉', 'WH', 'WUHAN');
INSERT INTO train_zd VALUES ('WCN', '武昌', 'WC', 'WUCHANG');
INSERT INTO train_zd VALUES ('HKN', '汉口', 'HK', 'HANKOU');
INSERT INTO train_zd VALUES ('XAY', '西安', 'XA', 'XIAN');
INSERT INTO train_zd VALUES ('EAY', '西安北', 'XAB', 'XIANBEI');
INSERT INTO train_zd VALUES ('HZH', '杭州', 'HZ', 'HANGZHOU');
INSERT INTO train_zd VALUES ('HGH', '杭州东', 'HZD', 'HANGZHOUDONG');
INSERT INTO train_zd VALUES ('NJH', '南京', 'NJ', 'NANJING');
INSERT INTO train_zd VALUES ('NKH', '南京南', 'NJN', 'NANJINGNAN');
INSERT INTO train_zd VALUES ('CQW', '重庆', 'CQ', 'CHONGQING');
INSERT INTO train_zd VALUES ('CUW', '重庆北', 'CQB', 'CHONGQINGBEI');
INSERT INTO train_zd VALUES ('TJP', '天津', 'TJ', 'TIANJIN');
INSERT INTO train_zd VALUES ('TXP', '天津西', 'TJX', 'TIANJINXI');
INSERT INTO train_zd VALUES ('TIP', '天津南', 'TJN', 'TIANJINNAN');
INSERT INTO train_zd VALUES ('CSQ', '长沙', 'CS', 'CHANGSHA');
INSERT INTO train_zd VALUES ('CWQ', '长沙南', 'CSN', 'CHANGSHANAN');
INSERT INTO train_zd VALUES ('XMS', '厦门', 'XM', 'XIAMEN');
INSERT INTO train_zd VALUES ('XKS', '厦门北', 'XMB', 'XIAMENBEI');
INSERT INTO train_zd VALUES ('KMM', '昆明', 'KM', 'KUNMING');
INSERT INTO train_zd VALUES ('QDK', '青岛', 'QD', 'QINGDAO');
INSERT INTO train_zd VALUES ('QHK', '青岛北', 'QDB', 'QINGDAOBEI');

-- 历史选择（各保留最近 6 条）
CREATE TABLE city_history (cityName TEXT, cityCode TEXT, createDate TEXT);
CREATE TABLE hotel_city_history (cityName TEXT, cityCode TEXT, createDate TEXT);
CREATE TABLE train_zd_histroy (zdmc TEXT, zddm TEXT, zdqp TEXT, czdatetime TEXT);

-- 银行卡历史：yhklx CC 信用卡 / DC 借记卡
CREATE TABLE bank_history (edit_fkyh TEXT, edit_ckrxm TEXT, edit_zjhm TEXT, edit_zfkh TEXT, edit_sj TEXT, edit_fjxx TEXT, yhklx TEXT, createtime TEXT);

-- 本地乘机人与联系人
CREATE TABLE passenger (id TEXT, name TEXT, zjlx TEXT, zjhm TEXT);
CREATE TABLE lxrtable (id TEXT, lxr_xm TEXT, lxr_dh TEXT, createdate TEXT);

-- 航班提醒：flightNo 为订单号，ddtime 为乘机人姓名，hbh 为航班号，cftime 为 yyyy-MM-dd HH:mm:ss，bj "1" 为已提醒
CREATE TABLE flight_order_info (id TEXT, cfcity TEXT, ddcity TEXT, flightNo TEXT, cftime TEXT, ddtime TEXT, hbh TEXT, bj varchar);

-- 图片缓存（ImageViewUtils，按块存放）
CREATE TABLE image (id text PRIMARY KEY, path text, data blob);
