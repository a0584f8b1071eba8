CREATE TABLE protected_object_version (
    guid VARCHAR(36) PRIMARY KEY,
    protected_object_guid VARCHAR(36) NOT NULL,
    size BIGINT,
    last_write_date BIGINT,
    quick_xor_hash VARCHAR(64),
    metadata CLOB,
    verification_status VARCHAR(32),
    created BIGINT NOT NULL
);
