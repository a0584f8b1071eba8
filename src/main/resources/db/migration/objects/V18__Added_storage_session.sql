CREATE TABLE storage_session (
    guid VARCHAR(36) PRIMARY KEY,
    sp_config_guid VARCHAR(36),
    created BIGINT NOT NULL,
    deleted BIGINT
);
ALTER TABLE protected_object_version ADD COLUMN storage_session_guid VARCHAR(36);
