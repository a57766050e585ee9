package app.behaviour.store.error;

/**
 * The first digit of an error code; value is the rule file's first key.
 */
public enum ErrorType {

    /**
     * The values form part of BehaviourItem ids, so each must stay unique.
     */
    BEHAVIOR("1", "行为错误"),
    PARAM("2", "参数错误"),
    API("3", "接口错误"),
    CONFIGURATION("4", "配置错误"),
    MODULE("5", "模块错误");

    public final String value;
    public final String desc;

    ErrorType(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }
}
