-- Data of the stand-in for the vendor's server and the company's private server (StandInServer loads it
-- into an in-memory H2 database). Dates are counted back from today, so this month's views always have rows.

-- Vendor: registered companies, help, feedback, app versions (update.xml answers the highest one)
CREATE TABLE 企业(企业代码 VARCHAR PRIMARY KEY, 企业名称 VARCHAR, 私有地址 VARCHAR);
INSERT INTO 企业 VALUES ('HJ001', '华建混凝土集团', 'http://erp.company.example:9080/MobileServices.ashx');

CREATE TABLE 使用帮助(ID INT PRIMARY KEY, Title VARCHAR, Content VARCHAR);
INSERT INTO 使用帮助 VALUES
(1, '如何注册企业', '在注册页面输入贵公司的企业名称和企业代码，校验通过后进入登录页面。'),
(2, '忘记密码怎么办', '请联系贵公司的系统管理员重置密码，登录后可在“更多-修改密码”中修改。'),
(3, '报表日期如何切换', '点击日期栏左右箭头切换上一期、下一期，点击日期可选择任意起止时间。');

CREATE TABLE 问题反馈(ID INT PRIMARY KEY, 企业代码 VARCHAR, Title VARCHAR, Content VARCHAR, EditTime TIMESTAMP);
INSERT INTO 问题反馈 VALUES
(1, 'HJ001', '月报打开较慢', '月底查看月报需要等待十几秒。', DATEADD('DAY', -12, CURRENT_DATE)),
(2, 'HJ001', '希望增加车辆轨迹', '司机位置希望能看到当天的行驶轨迹。', DATEADD('DAY', -3, CURRENT_DATE)),
(3, 'QT002', '其他企业的反馈', '此条不属于华建混凝土集团。', DATEADD('DAY', -2, CURRENT_DATE));

CREATE TABLE 版本(version INT, name VARCHAR, url VARCHAR, changeInfo VARCHAR, forced BOOLEAN, md5 VARCHAR, size BIGINT);
INSERT INTO 版本 VALUES
(19, '1.9', 'http://www.vendor.example:9080/mobile-19.apk', '当前版本', FALSE, 'a3f1c2d4e5b60718293a4b5c6d7e8f90', 8123456),
(20, '2.0', 'http://www.vendor.example:9080/mobile-20.apk', '新增销售看板，修正报表日期问题', FALSE, '0d5007fef6a90f5a99ed521327c9a698', 8432109);

-- Company: users (password checked at login), their rights, sites, customers, deliveries, payments
CREATE TABLE 用户(ID INT PRIMARY KEY, 用户名 VARCHAR, 密码 VARCHAR, 用户类型 VARCHAR, 是否老版本 INT, 审批用户 VARCHAR,
    站点ID INT, 职员ID INT, 职员姓名 VARCHAR);
INSERT INTO 用户 VALUES
(1, 'leader', '123456', '领导用户', 0, 'P001', 0, 101, '张伟'),
(2, 'staff', '123456', '普通用户', 0, 'P002', 1, 102, '李娜'),
(3, 'driver', '123456', '司机用户', 0, '', 1, 103, '王强');

CREATE TABLE 权限(用户ID INT, 权限名称 VARCHAR);
INSERT INTO 权限 VALUES (1, '审批'), (1, '报表'), (1, '看板'), (2, '审批'), (2, '报表'), (3, '定位');

CREATE TABLE 站点(ID INT PRIMARY KEY, SHORT_NAME VARCHAR);
INSERT INTO 站点 VALUES (1, '城东站'), (2, '城西站'), (3, '开发区站');

CREATE TABLE 客户(ID INT PRIMARY KEY, 名称 VARCHAR, 期初余额 DECIMAL(12, 2));
INSERT INTO 客户 VALUES (1, '中建八局', 120000), (2, '宏达地产', 45000), (3, '市政工程公司', 0), (4, '恒远建设', 8000);

CREATE TABLE 发货(ID INT PRIMARY KEY, 站点ID INT, 客户ID INT, 日期 TIMESTAMP, 工程名称 VARCHAR, 强度等级 VARCHAR,
    计划方量 DECIMAL(10, 1), 签收方量 DECIMAL(10, 1), 单价 DECIMAL(10, 2));
INSERT INTO 发货 SELECT ID, 站点, 客户, DATEADD('HOUR', 时 - 24 * 天前, CAST(CURRENT_DATE AS TIMESTAMP)), 工程, 等级, 计划, 签收, 单价
FROM (VALUES
(1, 1, 1, 0, 1, '滨江花园二期', 'C30', 60, 58, 420),
(2, 2, 2, 0, 2, '宏达广场', 'C35', 80, 80, 450),
(3, 3, 3, 0, 3, '环城路高架', 'C40', 120, 96, 480),
(4, 1, 4, 1, 9, '恒远大厦', 'C30', 45, 45, 420),
(5, 2, 1, 2, 10, '滨江花园二期', 'C30', 90, 85, 420),
(6, 3, 3, 3, 11, '环城路高架', 'C40', 150, 140, 480),
(7, 1, 2, 5, 14, '宏达广场', 'C35', 70, 66, 450),
(8, 2, 4, 8, 15, '恒远大厦', 'C25', 40, 40, 400),
(9, 3, 1, 12, 9, '地铁三号线', 'C50', 200, 180, 560),
(10, 1, 3, 20, 10, '环城路高架', 'C40', 110, 110, 480),
(11, 2, 2, 35, 13, '宏达广场', 'C35', 95, 90, 450),
(12, 3, 4, 50, 16, '恒远大厦', 'C30', 60, 55, 420),
(13, 1, 1, 80, 9, '滨江花园二期', 'C30', 130, 125, 410),
(14, 2, 3, 150, 10, '环城路高架', 'C40', 160, 150, 470),
(15, 3, 2, 400, 11, '宏达广场', 'C35', 100, 100, 440)
) T(ID, 站点, 客户, 天前, 时, 工程, 等级, 计划, 签收, 单价);

CREATE TABLE 收款(ID INT PRIMARY KEY, 站点ID INT, 客户ID INT, 日期 TIMESTAMP, 金额 DECIMAL(12, 2), 收款方式 VARCHAR);
INSERT INTO 收款 SELECT ID, 站点, 客户, DATEADD('HOUR', 时 - 24 * 天前, CAST(CURRENT_DATE AS TIMESTAMP)), 金额, 方式
FROM (VALUES
(1, 1, 1, 0, 2, 20000, '转账'),
(2, 2, 2, 1, 10, 15000, '承兑汇票'),
(3, 3, 3, 2, 11, 30000, '转账'),
(4, 1, 4, 6, 15, 8000, '现金'),
(5, 2, 1, 15, 9, 25000, '转账'),
(6, 3, 2, 40, 10, 12000, '转账'),
(7, 1, 3, 90, 14, 50000, '承兑汇票')
) T(ID, 站点, 客户, 天前, 时, 金额, 方式);

-- Notices
CREATE TABLE 公告(ID INT PRIMARY KEY, Title VARCHAR, EditTime TIMESTAMP, Content VARCHAR);
INSERT INTO 公告 VALUES
(1, '关于冬季施工混凝土供应的通知', DATEADD('DAY', -1, CURRENT_DATE), '气温低于5℃时各站点按冬季施工方案供应，外加剂掺量由技术部确定。'),
(2, '安全生产月活动安排', DATEADD('DAY', -6, CURRENT_DATE), '本月为安全生产月，各站点开展车辆检查和消防演练。'),
(3, '手机办公系统上线', DATEADD('DAY', -30, CURRENT_DATE), '审批、报表可在手机上办理和查看。');

-- Approval: tasks of each approver (审批人 = the user's 审批用户); 结果 NULL while pending
CREATE TABLE 审批任务(TASKID VARCHAR PRIMARY KEY, 单据ID INT, 单据编号 VARCHAR, 业务类型 VARCHAR, 流程节点 VARCHAR,
    制单人 VARCHAR, 审批人 VARCHAR, 结果 VARCHAR, 意见 VARCHAR, 完成时间 TIMESTAMP);
INSERT INTO 审批任务 VALUES
('T1001', 1, 'HT-0001', '合同审批', '总经理审批', '李娜', 'P001', NULL, NULL, NULL),
('T1002', 2, 'HT-0002', '合同审批', '总经理审批', '赵敏', 'P001', NULL, NULL, NULL),
('T1003', 1, 'CJ-0001', '原材料价格审批', '总经理审批', '赵敏', 'P001', NULL, NULL, NULL),
('T1004', 3, 'HT-0003', '合同审批', '部门经理审批', '赵敏', 'P002', NULL, NULL, NULL),
('T0901', 4, 'HT-0004', '合同审批', '总经理审批', '李娜', 'P001', '通过', '同意', DATEADD('HOUR', -1, LOCALTIMESTAMP)),
('T0902', 2, 'CJ-0002', '原材料价格审批', '总经理审批', '赵敏', 'P001', '驳回', '价格偏高', DATEADD('DAY', -3, LOCALTIMESTAMP));

CREATE TABLE 合同(ID INT PRIMARY KEY, 合同编号 VARCHAR, 客户 VARCHAR, 工程名称 VARCHAR, 签订日期 DATE, 合同方量 DECIMAL(10, 1),
    合同主要条款 VARCHAR);
INSERT INTO 合同 VALUES
(1, 'HT-0001', '中建八局', '滨江花园二期', DATEADD('DAY', -2, CURRENT_DATE), 12000, '按月结算，次月10日前付清上月货款的80%；质保金5%。'),
(2, 'HT-0002', '宏达地产', '宏达广场', DATEADD('DAY', -1, CURRENT_DATE), 8000, '现款现货，泵送费另计。'),
(3, 'HT-0003', '恒远建设', '恒远大厦', CURRENT_DATE, 3000, NULL),
(4, 'HT-0004', '市政工程公司', '环城路高架', DATEADD('DAY', -5, CURRENT_DATE), 20000, '按节点付款。');

CREATE TABLE 合同价格(合同ID INT, 名称 VARCHAR, 单价 DECIMAL(10, 2), 生效时间 DATE);
INSERT INTO 合同价格 VALUES
(1, 'C30', 420, DATEADD('DAY', -30, CURRENT_DATE)), (1, 'C35', 450, DATEADD('DAY', -30, CURRENT_DATE)),
(1, 'C30', 430, DATEADD('DAY', -2, CURRENT_DATE)), (1, 'C35', 460, DATEADD('DAY', -2, CURRENT_DATE)),
(2, 'C35', 450, DATEADD('DAY', -1, CURRENT_DATE)), (2, 'C40', 480, DATEADD('DAY', 10, CURRENT_DATE)),
(4, 'C40', 470, DATEADD('DAY', -5, CURRENT_DATE));

CREATE TABLE 材料价格(单据ID INT, 品名 VARCHAR, 材料单价 DECIMAL(10, 2), 等级 VARCHAR, 供应商 VARCHAR, 开始时间 DATE, 结束时间 DATE);
INSERT INTO 材料价格 VALUES
(1, '水泥', 380, 'P.O42.5', '海螺水泥', CURRENT_DATE, DATEADD('DAY', 30, CURRENT_DATE)),
(1, '中砂', 95, 'II区', '江砂贸易', CURRENT_DATE, DATEADD('DAY', 30, CURRENT_DATE)),
(1, '碎石', 88, '5-25mm', '青山石场', CURRENT_DATE, DATEADD('DAY', 30, CURRENT_DATE)),
(2, '粉煤灰', 160, 'II级', '华能电厂', DATEADD('DAY', -3, CURRENT_DATE), DATEADD('DAY', 27, CURRENT_DATE));

-- Drivers' latest positions (定位/更新位置)
CREATE TABLE 车辆位置(职员姓名 VARCHAR PRIMARY KEY, 纬度 DOUBLE, 经度 DOUBLE, 更新时间 TIMESTAMP);
