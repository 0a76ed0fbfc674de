package unnamed;

/**
 * Push settings written into the launch payload once set through setPushConfig.
 */
public final class ReportConfig {
	/**
	 * dtk
	 */
	public String dtk;
	/**
	 * 推送类型
	 */
	public int pushType;
	/**
	 * 推送状态
	 */
	public int pushStatus;
	/**
	 * 消息开关
	 */
	public int pushSwitch;
	/**
	 * 启动渠道
	 */
	public String lch;
	/**
	 * 推送id
	 */
	public String pushId;
	
	/**
	 * 日志所在的来源端
	 */
	public String clientType = "android";

}
